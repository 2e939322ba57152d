/*
 * Parses the result body of a hot-products reply into a total count and a list of HotProductObject
 * entries.
 */
package shopping.express.sales.ali.data

import org.json.JSONObject

class HotProductResult {
    companion object {
        const val totalResults = "totalResults"
        const val products = "products"
    }

    val products = mutableListOf<HotProductObject>()
    var totalResults = 0

    constructor()

    constructor(resultObject: JSONObject) {
        // The key constant is qualified with the class name because the bare name would resolve to
        // the property of the same name.
        if (resultObject.has(HotProductResult.totalResults))
            totalResults = resultObject.getInt(HotProductResult.totalResults)
        // Products are parsed only when the total is positive. A reply with a total of 0, or with
        // no total, gives an empty list even if a products array is present.
        if (totalResults > 0 && resultObject.has(HotProductResult.products)) {
            val productJsonArray = resultObject.getJSONArray(HotProductResult.products)
            val size = productJsonArray.length()
            for (i in 0 until size) {
                val productObject = productJsonArray.getJSONObject(i)
                products.add(HotProductObject(productObject))
            }
        }
    }

}
