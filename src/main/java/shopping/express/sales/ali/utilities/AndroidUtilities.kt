package shopping.express.sales.ali.utilities

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.media.RingtoneManager
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Converts dp to unrounded pixels. For example, 48 dp at density 2.0 gives 96 px.
 */
fun Context.dp(value: Float): Float {
	return value * resources.displayMetrics.density
}

object AndroidUtilities {

	/**
	 * Converts dp to whole pixels, rounding up, so a non-zero size never collapses to 0 px. For
	 * example, 2.5 dp at density 1.5 gives 4 px.
	 */
	fun dp(value: Float): Int {
		return if (value == 0f) 0 else Math.ceil((Resources.getSystem().displayMetrics.density * value).toDouble()).toInt()
	}

	fun dp(value: Int): Int = dp(value.toFloat())

	fun isPortrait(context: Context): Boolean {
		return context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
	}

	fun hideKeyboard(view: View?) {
		if (view == null) return
		val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
		imm?.hideSoftInputFromWindow(view.windowToken, 0)
	}

	/**
	 * Plays the default notification sound once. A device without one gets no sound and no error.
	 */
	fun playNotificationSound(context: Context) {
		try {
			RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))?.play()
		} catch (e: Exception) {
		}
	}
}
