package shopping.express.sales.ali.ui.datasource

/**
 * A small shortcut card: its title, image resource and the url it opens.
 */
class AccessItemWrapper constructor(val title: String, val imageRes: Int, val url: String)
