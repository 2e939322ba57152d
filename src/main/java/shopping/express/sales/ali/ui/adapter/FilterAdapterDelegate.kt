package shopping.express.sales.ali.ui.adapter

interface FilterAdapterDelegate {
    fun acceptLowestPrice(new: Double)
    fun acceptTallestPrice(new: Double)
    fun acceptQuality(new: Boolean)

    val isHighQualityProduct: Boolean
    val lowestPrice: Double
    val tallestPrice: Double
}
