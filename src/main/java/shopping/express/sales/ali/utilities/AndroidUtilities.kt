package shopping.express.sales.ali.utilities

import android.content.Context

/**
 * Converts dp to unrounded pixels. For example, 48 dp at density 2.0 gives 96 px.
 */
fun Context.dp(value: Float): Float {
	return value * resources.displayMetrics.density
}
