/*
 * Shows images like ImageReceiver but measures with the width spec for both dimensions, so an
 * exact width gives a square view.
 */
package shopping.express.sales.ali.views

import android.content.Context
import android.util.AttributeSet

class SquareImageReceiver @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ImageReceiver(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
