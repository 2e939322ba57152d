/*
 * Event sent as a page request starts, carrying the list size then.
 */
package shopping.express.sales.ali.ui.datasource

data class WillAddLoading(val count: Int) : SerializedLoading()
