package shopping.express.sales.ali.ui.datasource

/**
 * Ends a run of events; lists that hold the latest event are left on this one.
 */
class ClearData : SerializedLoading()
