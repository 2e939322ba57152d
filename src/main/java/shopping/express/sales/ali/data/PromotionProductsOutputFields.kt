/*
 * Every product key a promotion product response carries: identity, prices, discount, commission,
 * sales volume, packaging, validity, store and images. Each value must match the server's key
 * exactly for PromotionObject to find the field.
 */
package shopping.express.sales.ali.data

/**
 * value holds the JSON key. PromotionObject reads its fields under these keys.
 */
enum class PromotionProductsOutputFields(val value: String) {
    ProductId("productId"),
    ProductTitle("productTitle"),
    ProductUrl("productUrl"),
    ImageUrl("imageUrl"),
    OriginalPrice("originalPrice"),
    SalePrice("salePrice"),
    Discount("discount"),
    EvaluateScore("evaluateScore"),
    Commission("commission"),
    CommissionRate("commissionRate"),
    Commission30days("commission30days"),
    Volume("volume"),
    /**
     * Its string is one of the PromotionProductsPackageType values.
     */
    PackageType("packageType"),
    LotNum("lotNum"),
    ValidTime("validTime"),
    LocalPrice("localPrice"),
    StoreName("storeName"),
    StoreUrl("storeUrl"),
    AllImageUrls("allImageUrls")
}
