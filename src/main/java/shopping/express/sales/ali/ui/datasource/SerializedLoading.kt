package shopping.express.sales.ali.ui.datasource

/**
 * Loading Events
 */
open class SerializedLoading
