/*
 * Event sent before a page result is applied, carrying the list size then.
 */
package shopping.express.sales.ali.ui.datasource

data class WillRemoveLoading(val count: Int) : SerializedLoading()
