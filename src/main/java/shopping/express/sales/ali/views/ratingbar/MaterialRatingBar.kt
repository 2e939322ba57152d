/*
 * onDraw sizes square star cells from the padded content area and rebuilds the cached Path only
 * when that size changes. It draws all five stars in the empty colour, then clips to a width of
 * size × rating and draws them again in the filled colour. The stars start at the left padding,
 * and any spare width stays empty on the right.
 */
package shopping.express.sales.ali.views.ratingbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import shopping.express.sales.ali.R

/**
 * Five stars in a row, filled from the left up to rating: 3.5 fills three stars and half of the
 * fourth. Values outside 0..5 are clamped.
 */
class MaterialRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var rating: Float = 0f
        set(value) {
            field = value.coerceIn(0f, STARS.toFloat())
            invalidate()
        }

    private val emptyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.colorThumbGrey) }
    private val filledPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.colorAccent) }
    private val stars = Path()
    private var starSize = 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A 200 by 30 content area gives min(40, 30) = 30, so the cell height decides.
        val size = minOf((width - paddingLeft - paddingRight) / STARS.toFloat(), (height - paddingTop - paddingBottom).toFloat())
        if (size <= 0f) return
        // starSize caches the size of the current path, so the path is rebuilt only after a size
        // change.
        if (size != starSize) buildStars(size)
        canvas.save()
        canvas.translate(paddingLeft.toFloat(), paddingTop + (height - paddingTop - paddingBottom - size) / 2f)
        canvas.drawPath(stars, emptyPaint)
        // With size 30 and rating 3.5 the clip is 105px wide, which is three cells and half of the
        // fourth.
        canvas.clipRect(0f, 0f, size * rating, size)
        canvas.drawPath(stars, filledPaint)
        canvas.restore()
    }

    /**
     * One five-pointed star per cell of the given size, points alternating between the outer
     * radius and 0.4 of it.
     */
    private fun buildStars(size: Float) {
        starSize = size
        stars.reset()
        val outer = size / 2f
        for (s in 0 until STARS) {
            val cx = size * s + outer
            for (p in 0 until 10) {
                val r = if (p % 2 == 0) outer else outer * 0.4f
                // The points are 36° apart, starting at −90° so the first outer point is at the
                // top of the star.
                val angle = Math.PI / 5 * p - Math.PI / 2
                val x = cx + r * Math.cos(angle).toFloat()
                val y = outer + r * Math.sin(angle).toFloat()
                if (p == 0) stars.moveTo(x, y) else stars.lineTo(x, y)
            }
            stars.close()
        }
    }

    companion object {
        private const val STARS = 5
    }
}
