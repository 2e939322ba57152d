/*
 * Holds the product page of a promotion reply: a count, plus the PromotionObject built from each
 * element of the "products" array.
 */
package shopping.express.sales.ali.data

import org.json.JSONObject

class PromotionProductResult {
    val products: MutableList<PromotionObject>
    var totalResults: Int = 0

    constructor() {
        products = ArrayList()
    }

    constructor(jsonObject: JSONObject) {
        products = ArrayList()

        if (jsonObject.has(Companion.totalResults)) {
            totalResults = jsonObject.getInt(Companion.totalResults)
        }


        // If totalResults is missing or 0, the array is skipped even when present, so products can
        // be empty while the reply listed items.
        if (totalResults > 0 && jsonObject.has(Companion.products)) {
            val productsArray = jsonObject.getJSONArray(Companion.products)

            for (index in 0 until productsArray.length()) {
                products.add(PromotionObject(productsArray.getJSONObject(index)))
            }
        }
    }

    companion object {
        const val totalResults = "totalResults"
        const val products = "products"
    }
}
