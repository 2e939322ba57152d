/*
 * Lookup keys for parsing the link response. Renaming a value breaks parsing of that field.
 */
package shopping.express.sales.ali.data

/**
 * value holds the JSON key of the response envelope and of its promotion URL array.
 */
enum class CompanionLinkResponseFields(val value: String) {
    ErrorCode("errorCode"),
    Result("result"),
    PromotionUrls("promotionUrls")
}
