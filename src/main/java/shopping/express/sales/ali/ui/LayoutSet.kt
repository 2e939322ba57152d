/*
 * Holds two immutable Int values, main and nativeAd.
 */
package shopping.express.sales.ali.ui

class LayoutSet(val main: Int, val nativeAd: Int)
