/*
 * Draws a row of page dots, one 5dp rounded square per page spaced 11dp apart, with the current
 * page in the accent colour. The page count and current item come from the delegate's ViewPager on
 * each draw. setPageOffset feeds in the scroll position and fraction so the accent dot stretches
 * toward the neighbouring page during a swipe. Every setter only stores state and calls
 * invalidate, so the drawing itself happens later in onDraw.
 */
package shopping.express.sales.ali.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import shopping.express.sales.ali.R
import shopping.express.sales.ali.utilities.AndroidUtilities

class BottomPagesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var delegate: BottomPageViewDelegate? = null
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect: RectF = RectF()
    private var currentPage = 0
    private var progress = 0f
    private var scrollPosition = 0

    fun setPageOffset(position: Int, offset: Float) {
        progress = offset
        scrollPosition = position
        invalidate()
    }

    fun setCurrentPage(page: Int) {
        currentPage = page
        invalidate()
    }

    fun notifyDataChanged() {
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is one 11dp slot per page, falling back to one slot when no delegate is set; with
        // 4 pages and dp(11)=22px the view is 88px wide.
        setMeasuredDimension(AndroidUtilities.dp(11) * (delegate?.getPagesCount() ?: 1), AndroidUtilities.dp(11))
        val width = AndroidUtilities.dp(11) * (delegate?.getPagesCount() ?: 1)
        val height = MeasureSpec.getSize(AndroidUtilities.dp(11))
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = 0xFFbbbbbb.toInt()
        // Overwrites whatever setCurrentPage stored; with no delegate or pager the accent dot sits
        // at slot 0.
        currentPage = delegate?.getViewPager()?.currentItem ?: 0
        val count = delegate?.getPagesCount() ?: 0
        if (count > 0) {
            for (a in 0 until count) {
                // The current slot is skipped so that only the accent dot drawn below appears
                // there.
                if (a == currentPage) {
                    continue
                }
                val x = AndroidUtilities.dp(11) * a
                rect.set(
                    x.toFloat(),
                    0f,
                    (x + AndroidUtilities.dp(5)).toFloat(),
                    AndroidUtilities.dp(5).toFloat()
                )
                canvas.drawRoundRect(rect, AndroidUtilities.dp(2.5f).toFloat(), AndroidUtilities.dp(2.5f).toFloat(), paint)
            }
        }
        paint.color = ContextCompat.getColor(context, R.color.colorAccent)
        val x = AndroidUtilities.dp(11) * currentPage
        if (progress != 0f) {
            // Stretches right by progress of a slot: progress 0.5 with dp(11)=22px moves the right
            // edge 11px. Otherwise the left edge moves back by (1 - progress) of a slot.
            if (scrollPosition >= currentPage) {
                rect.set(
                    x.toFloat(),
                    0f,
                    (x + AndroidUtilities.dp(5) + AndroidUtilities.dp(11) * progress).toFloat(),
                    AndroidUtilities.dp(5).toFloat()
                )
            } else {
                rect.set(
                    (x - AndroidUtilities.dp(11) * (1f - progress)).toFloat(),
                    0f,
                    (x + AndroidUtilities.dp(5)).toFloat(),
                    AndroidUtilities.dp(5).toFloat()
                )
            }
        } else {
            rect.set(
                x.toFloat(),
                0f,
                (x + AndroidUtilities.dp(5)).toFloat(),
                AndroidUtilities.dp(5).toFloat()
            )
        }
        // A 2.5dp radius is half the 5dp side, so a dot that is not stretched draws as a circle.
        canvas.drawRoundRect(rect, AndroidUtilities.dp(2.5f).toFloat(), AndroidUtilities.dp(2.5f).toFloat(), paint)
    }
}
