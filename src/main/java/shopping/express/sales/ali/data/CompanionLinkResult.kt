/*
 * Builds a companion-link result from a JSON object: it reads the total count, local price,
 * tracking id and publisher id when their keys exist, and turns each promotion entry that carries
 * a URL into a CompanionLink. The no-argument constructor keeps the defaults: zero total, an empty
 * list and null strings.
 */
package shopping.express.sales.ali.data

import org.json.JSONObject

class CompanionLinkResult {
    var totalResult: Long = 0
    var promotionUrls: ArrayList<CompanionLink> = ArrayList()
    var localPrice: String? = null
    var trackingId: String? = null
    var publisherId: String? = null

    constructor(jsonObject: JSONObject) {
        promotionUrls = ArrayList()
        if (jsonObject.has(CompanionLinkOutputFields.TotalResults.value))
            totalResult = jsonObject.getLong(CompanionLinkOutputFields.TotalResults.value)
        if (jsonObject.has(CompanionLinkOutputFields.LocalPrice.value))
            localPrice = jsonObject.getString(CompanionLinkOutputFields.LocalPrice.value)
        if (jsonObject.has(CompanionLinkOutputFields.TrackingId.value))
            trackingId = jsonObject.getString(CompanionLinkOutputFields.TrackingId.value)
        if (jsonObject.has(CompanionLinkOutputFields.PublisherId.value))
            publisherId = jsonObject.getString(CompanionLinkOutputFields.PublisherId.value)
        // The array is found under a response-field key, but its entries use an output-field key.
        // An entry that is not a JSON object makes getJSONObject throw, and entries without a URL
        // are skipped, so an array of three entries where one lacks a URL yields two links.
        if (jsonObject.has(CompanionLinkResponseFields.PromotionUrls.value)) {
            val promotionArray = jsonObject.getJSONArray(CompanionLinkResponseFields.PromotionUrls.value)
            val size = promotionArray.length()
            for (i in 0 until size) {
                val currentLink = promotionArray.getJSONObject(i)
                if (currentLink.has(CompanionLinkOutputFields.PromotionUrl.value)) {
                    val link = currentLink.getString(CompanionLinkOutputFields.PromotionUrl.value)
                    promotionUrls.add(CompanionLink(link))
                }
            }
        }
    }

    constructor()

}
