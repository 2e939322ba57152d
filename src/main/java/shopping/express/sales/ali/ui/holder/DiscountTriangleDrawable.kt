/*
 * Draws a filled right triangle in the accent color whose legs run along the top and left edges,
 * spanning the bounds' width and height from the canvas origin.
 */
package shopping.express.sales.ali.ui.holder

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import shopping.express.sales.ali.GoodsApplication
import shopping.express.sales.ali.R

class DiscountTriangleDrawable : Drawable() {

    var paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.style = Paint.Style.FILL
        // The color comes from the application context at construction, so the drawable needs no
        // context of its own.
        paint.color = ContextCompat.getColor(GoodsApplication.applicationContext, R.color.colorAccent)
    }

    override fun draw(canvas: Canvas) {
        val path = Path()
        // Move to a position without drawing a line
        path.moveTo(0f, 0f)
        // Create a line:
        path.lineTo(bounds.width().toFloat(), 0f)
        path.lineTo(0f, bounds.height().toFloat())
        path.lineTo(0f, 0f)
        path.close()
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        // Reported as translucent because the triangle leaves the lower-right half of the bounds
        // undrawn.
        return PixelFormat.TRANSLUCENT
    }

}
