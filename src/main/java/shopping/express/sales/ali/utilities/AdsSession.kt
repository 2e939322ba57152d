/*
 * Holds a native padding value and mutable per-screen session counters.
 */
package shopping.express.sales.ali.utilities

object AdsSession {

	const val NATIVE_PADDING = 24
	var PROMOTION_DETAILS_SESSION_COUNT = 0
	var BATTLE_DETAILS_SESSION_COUNT = 0
}
