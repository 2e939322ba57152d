/*
 * getItemOffsets reserves the band below each child. onDraw runs before the children are drawn and
 * fills each band across the width between the RecyclerView's padding. Both use the same 8dp
 * height, so changing one means changing the other.
 */
package shopping.express.sales.ali.views

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import shopping.express.sales.ali.utilities.AndroidUtilities

/**
 * Leaves an 8dp band under every item and paints it light grey, so the rows read as separate
 * blocks on the white screen.
 */
class BackgroundItemDecoration : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = 0xFFEEEEEE.toInt() }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the bottom offset is set, so items touch their neighbours at the sides and top.
        outRect.bottom = AndroidUtilities.dp(8)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The band follows the item while it is animated.
            val top = child.bottom + child.translationY
            // The drawn band spans only the inner width, so it stops at the list's padding and not
            // at its edges.
            c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + AndroidUtilities.dp(8), paint)
        }
    }
}
