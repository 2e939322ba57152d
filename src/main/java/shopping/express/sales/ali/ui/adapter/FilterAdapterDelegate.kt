/*
 * Contract for filter state: three setters accept new values, and three getters report the current
 * ones.
 */
package shopping.express.sales.ali.ui.adapter

interface FilterAdapterDelegate {
    fun acceptLowestPrice(new: Double)
    fun acceptTallestPrice(new: Double)
    fun acceptQuality(new: Boolean)

    fun isHighQualityProduct(): Boolean
    fun getLowestPrice(): Double
    fun getTallestPrice(): Double
}
