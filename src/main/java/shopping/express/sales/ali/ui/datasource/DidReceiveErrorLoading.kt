package shopping.express.sales.ali.ui.datasource

/**
 * A request failed or the server answered without success.
 */
data class DidReceiveErrorLoading(val code: Int) : SerializedLoading()
