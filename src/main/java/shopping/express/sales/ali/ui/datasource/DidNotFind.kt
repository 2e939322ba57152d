package shopping.express.sales.ali.ui.datasource

/**
 * A query gave no results.
 */
data class DidNotFind(val count: Int) : SerializedLoading()
