/*
 * A CardView whose corner radius follows its height, giving pill-shaped ends.
 */
package shopping.express.sales.ali.ui.widget

import android.content.Context
import android.util.AttributeSet

import androidx.cardview.widget.CardView

class RoundCornersCardView : CardView {
	@JvmOverloads
	constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		// Half the height, so a 48 px tall card gets a 24 px radius.
		radius = h / 2f
	}
}
