package shopping.express.sales.ali.ui.datasource

/**
 * oldSize is the data set size before the fetch; newSize is the number of rows added after it.
 */
data class DidFetchLoading(val oldSize: Int, val newSize: Int) : SerializedLoading()
