/*
 * A SerializedLoading event that carries only an integer id.
 */
package shopping.express.sales.ali.ui.datasource

data class NotifyAdapterChanged(val id: Int) : SerializedLoading()
