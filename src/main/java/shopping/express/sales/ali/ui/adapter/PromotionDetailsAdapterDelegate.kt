/*
 * Host contract for PromotionDetailsAdapter; isGenerating is passed to the header when binding.
 */
package shopping.express.sales.ali.ui.adapter

interface PromotionDetailsAdapterDelegate {
    fun isGenerating(): Boolean
    fun acceptGenerateState(value: Boolean)
}
