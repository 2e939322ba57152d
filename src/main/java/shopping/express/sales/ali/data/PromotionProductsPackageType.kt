/*
 * Maps the two packageType strings of a product to typed constants.
 */
package shopping.express.sales.ali.data

/**
 * value is the JSON string of the packageType field.
 */
enum class PromotionProductsPackageType(val value: String) {
    Piece("piece"),
    Lot("lot")
}
