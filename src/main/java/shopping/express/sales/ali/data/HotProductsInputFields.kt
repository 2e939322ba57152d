/*
 * Names the request parameters of a hot-products query: category id, local currency and language.
 */
package shopping.express.sales.ali.data

enum class HotProductsInputFields(val value: String) {
    CategoryId("categoryId"),
    LocalCurrency("localCurrency"),
    Language("language")
}
