/*
 * Output fields for the promotion-link request. Reordering the entries changes the requested field
 * string.
 */
package shopping.express.sales.ali.data

/**
 * value holds the JSON key. AliBabaService requests all of them, joined in declaration order.
 */
enum class CompanionLinkOutputFields(val value: String) {
    TotalResults("totalResults"),
    LocalPrice("localPrice"),
    TrackingId("trackingId"),
    PublisherId("publisherId"),
    PromotionUrl("promotionUrl")
}
