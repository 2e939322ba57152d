/*
 * Draws an animated check box beside a TextView. setChecked updates isChecked and moves progress
 * to 0 or 1, either at once or through a 300ms ValueAnimator. Each step invalidates the view, and
 * onDraw derives every shape from progress alone. The fill colour is blended by the first half of
 * progress, and the tick legs are drawn by the second half.
 */
package shopping.express.sales.ali.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import shopping.express.sales.ali.utilities.AndroidUtilities
import shopping.express.sales.ali.utilities.Theme

/**
 * A 48dp row with an 18dp square check box at the start and a one-line label after it. dialog
 * picks the dialog colours of Theme instead of the window ones.
 */
class CheckBoxCell(context: Context, private val dialog: Boolean) : FrameLayout(context) {

    /**
     * The label is public, so callers set its text directly.
     */
    val textView = TextView(context).apply {
        setTextColor((if (dialog) Theme.key_dialogTextBlack else Theme.key_windowBackgroundWhiteBlackText).toInt())
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        setLines(1)
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.CENTER_VERTICAL or Gravity.START
    }

    var isChecked = false
        private set

    /**
     * 0 is unchecked and 1 checked. The first half fills the box, the second half draws the tick.
     */
    private var progress = 0f
    private var animator: ValueAnimator? = null
    private val box = RectF()

    init {
        // A FrameLayout skips onDraw by default. Without this call the box would never be drawn.
        setWillNotDraw(false)
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            // The 50dp start margin clears the 16dp inset and the 18dp box, plus a 16dp gap.
            marginStart = AndroidUtilities.dp(50)
            marginEnd = AndroidUtilities.dp(16)
        })
    }

    /**
     * The width is taken from the parent as exact, and the height is always 48dp, whatever the
     * label needs.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(48), MeasureSpec.EXACTLY)
        )
    }

    fun setChecked(checked: Boolean, animated: Boolean) {
        // Setting the current state again does nothing and does not restart an animation.
        if (checked == isChecked) return
        isChecked = checked
        // The running animator is cancelled so two animators cannot write progress at once.
        animator?.cancel()
        val target = if (checked) 1f else 0f
        if (animated) {
            // The animation starts from the current progress, so reversing mid-way continues from
            // where the box is.
            animator = ValueAnimator.ofFloat(progress, target).setDuration(300).apply {
                addUpdateListener {
                    progress = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        } else {
            progress = target
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = AndroidUtilities.dp(18).toFloat()
        // In right-to-left layouts the box sits 16dp from the right edge instead of the left.
        val left = if (layoutDirection == LAYOUT_DIRECTION_RTL) width - AndroidUtilities.dp(16) - size else AndroidUtilities.dp(16).toFloat()
        box.set(left, (height - size) / 2f, left + size, (height + size) / 2f)

        val unchecked = (if (dialog) Theme.key_dialogCheckboxSquareUnchecked else Theme.key_checkboxSquareUnchecked).toInt()
        val checked = (if (dialog) Theme.key_dialogCheckboxSquareBackground else Theme.key_checkboxSquareBackground).toInt()
        // progress 0.25 gives fill 0.5, and any progress from 0.5 up gives a fully filled box.
        val fill = minOf(progress * 2f, 1f)
        Theme.checkboxSquare_backgroundPaint.color = ColorUtils.blendARGB(unchecked, checked, fill)

        // A layer of its own, so the eraser clears only the inside of the box.
        val layer = canvas.saveLayer(box, null)
        val corner = AndroidUtilities.dp(2).toFloat()
        canvas.drawRoundRect(box, corner, corner, Theme.checkboxSquare_backgroundPaint)
        if (fill < 1f) {
            // The hollow inside shrinks from a 2dp border to nothing as the box fills.
            val inset = corner + (size / 2f - corner) * fill
            // With an 18dp box and 2dp corner, fill 0.5 gives an inset of 2 + 7 × 0.5 = 5.5dp.
            // Fill 1 gives 9dp, which meets in the middle.
            canvas.drawRect(box.left + inset, box.top + inset, box.right - inset, box.bottom - inset, Theme.checkboxSquare_eraserPaint)
        } else {
            // Maps progress 0.5–1 onto 0–1. At progress exactly 0.5 the first leg has zero length.
            val tick = (progress - 0.5f) * 2f
            Theme.checkboxSquare_checkPaint.color = (if (dialog) Theme.key_dialogCheckboxSquareCheck else Theme.key_checkboxSquareCheck).toInt()
            // The short leg grows during the first half of the tick, the long one during the second.
            val x0 = box.left + size * 0.22f
            val y0 = box.top + size * 0.52f
            val x1 = box.left + size * 0.42f
            val y1 = box.top + size * 0.72f
            val first = minOf(tick * 2f, 1f)
            canvas.drawLine(x0, y0, x0 + (x1 - x0) * first, y0 + (y1 - y0) * first, Theme.checkboxSquare_checkPaint)
            // progress 0.875 gives tick 0.75: the first leg is whole and the second is at half,
            // (0.75 − 0.5) × 2.
            if (tick > 0.5f) {
                val second = (tick - 0.5f) * 2f
                canvas.drawLine(x1, y1, x1 + (box.left + size * 0.8f - x1) * second, y1 + (box.top + size * 0.3f - y1) * second, Theme.checkboxSquare_checkPaint)
            }
        }
        canvas.restoreToCount(layer)
    }
}
