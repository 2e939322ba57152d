/*
 * An ImageView that shows a RisingProgressDrawable with 36 dp square bounds. isAllowedAnimating
 * reads and writes the drawable's own flag, so the animation state lives in the drawable. It
 * starts off.
 */
package shopping.express.sales.ali.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import shopping.express.sales.ali.ui.components.RisingProgressDrawable
import shopping.express.sales.ali.utilities.AndroidUtilities

class RisingImageView : ImageView {
	var isAllowedAnimating: Boolean
		get() = risingDrawable.isAllowedAnimating
		set(value) {
			risingDrawable.isAllowedAnimating = value
		}
	private val risingDrawable = RisingProgressDrawable()

	@JvmOverloads
	constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
		isAllowedAnimating = false
		risingDrawable.setBounds(0, 0, AndroidUtilities.dp(36), AndroidUtilities.dp(36))
		setImageDrawable(risingDrawable)
	}
}
