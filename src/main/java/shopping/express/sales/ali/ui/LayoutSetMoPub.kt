/*
 * Holds four immutable Int values: main, static, google and facebook.
 */
package shopping.express.sales.ali.ui

class LayoutSetMoPub(val main: Int, val static: Int, val google: Int, val facebook: Int)
