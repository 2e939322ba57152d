/*
 * Names the JSON keys of a hot-products reply, most of which HotProductObject uses to look up its
 * fields.
 */
package shopping.express.sales.ali.data

enum class HotProductsOutputFields(val value: String) {
    TotalResults("totalResults"),
    ProductId("productId"),
    ProductTitle("productTitle"),
    ProductUrl("productUrl"),
    ImageUrl("imageUrl"),
    SalePrice("salePrice"),
    Volume("volume"),
    ValidTime("validTime"),
    LocalPrice("localPrice")
}
