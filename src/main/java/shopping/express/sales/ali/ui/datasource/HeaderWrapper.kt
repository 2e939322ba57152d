/*
 * Holds a title string to serve as one header item in a list.
 */
package shopping.express.sales.ali.ui.datasource

class HeaderWrapper constructor(val title: String)
