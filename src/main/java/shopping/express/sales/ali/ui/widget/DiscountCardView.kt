/*
 * A MaterialCardView subclass that only forwards all three standard view constructors to the
 * Material card.
 */
package shopping.express.sales.ali.ui.widget

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.card.MaterialCardView

class DiscountCardView : MaterialCardView {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)
}
