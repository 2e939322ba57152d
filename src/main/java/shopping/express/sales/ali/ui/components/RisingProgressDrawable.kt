package shopping.express.sales.ali.ui.components

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import shopping.express.sales.ali.GoodsApplication
import shopping.express.sales.ali.R
import shopping.express.sales.ali.utilities.AndroidUtilities

/**
 * Spinner arc that turns once every 2 s. Its sweep alternately grows from 4° to 270° and shrinks
 * back, each phase lasting 500 ms.
 */
class RisingProgressDrawable : Drawable() {

    private val decelerateInterpolator: DecelerateInterpolator
    private val accelerateInterpolator: AccelerateInterpolator
    private val mFulfillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rotationTime: Float
    private val risingTime: Float
    private var lastUpdateTime: Long = 0
    private var radOffset: Float = 0f
    private var currentCircleLength: Float = 0f
    private var currentProgressTime: Float = 0f
    private var risingCircleLength: Boolean = false
    private var mPrimaryRectF: RectF

    var shadowWidth: Float = AndroidUtilities.dp(2.5f).toFloat()
        set(value) {
            field = value
            mFulfillPaint.strokeWidth = field
            invalidateSelf()
        }

    /**
     * When this is off, draw paints nothing. Turning it on restarts the frame loop, which draw
     * then keeps alive through invalidateSelf.
     */
    var isAllowedAnimating = false
        set(value) {
            if (field == value) return
            field = value
            updateAnimation()
        }

    init {
        mFulfillPaint.setStyle(Paint.Style.STROKE)
        mFulfillPaint.strokeCap = Paint.Cap.ROUND
        mFulfillPaint.strokeJoin = Paint.Join.MITER
        mFulfillPaint.color = ContextCompat.getColor(GoodsApplication.applicationContext, R.color.colorAccent)
        mFulfillPaint.strokeWidth = shadowWidth
        mFulfillPaint.strokeMiter = 10f
        mPrimaryRectF = RectF()
        rotationTime = 2000f
        risingTime = 500f
        decelerateInterpolator = DecelerateInterpolator()
        accelerateInterpolator = AccelerateInterpolator()
    }

    override fun draw(canvas: Canvas) {
        if (isAllowedAnimating){
            canvas.drawArc(
                mPrimaryRectF, radOffset, currentCircleLength,
                false, mFulfillPaint
            )
            updateAnimation()
        }
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        mFulfillPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun onBoundsChange(bounds: Rect?) {
        super.onBoundsChange(bounds)
        if (bounds == null) return
        // Centres a 36dp square in the bounds, inset by half the stroke plus 0.5 px so the stroke
        // is not clipped.
        mPrimaryRectF.left = (bounds.width() - intrinsicWidth) / 2f + shadowWidth / 2f + .5f
        mPrimaryRectF.right = bounds.width() / 2f + intrinsicWidth / 2f - shadowWidth / 2f - .5f
        mPrimaryRectF.top = (bounds.height() - intrinsicHeight) / 2f + shadowWidth / 2f + .5f
        mPrimaryRectF.bottom = bounds.height() / 2f + intrinsicHeight / 2f - shadowWidth / 2f - .5f
        invalidateSelf()
    }

    override fun getIntrinsicHeight() = AndroidUtilities.dp(36)

    override fun getIntrinsicWidth() = AndroidUtilities.dp(36)

    private fun updateAnimation() {
        if (!isAllowedAnimating) {
            invalidateSelf()
            return
        }
        val newTime = System.currentTimeMillis()
        var dt = newTime - lastUpdateTime
        // Each step is capped at 17 ms, about one 60 fps frame. This stops the first call
        // (lastUpdateTime is 0) or a long pause from jumping the animation.
        if (dt > 17) dt = 17
        lastUpdateTime = newTime
        radOffset += 360 * dt / rotationTime
        // Wraps into 0..360, so 365 becomes 5. At dt = 17 the offset gains 3.06°.
        radOffset -= (radOffset / 360).toInt() * 360
        currentProgressTime += dt.toFloat()
        // Clamping lets the equality check below end the phase exactly.
        if (currentProgressTime >= risingTime) currentProgressTime = risingTime
        if (risingCircleLength) {
            currentCircleLength = 4 + 266 * accelerateInterpolator.getInterpolation(currentProgressTime / risingTime)
        } else {
            currentCircleLength = 4 - 270 * (1 - decelerateInterpolator.getInterpolation(currentProgressTime / risingTime))
        }
        if (currentProgressTime == risingTime) {
            if (risingCircleLength){
                // A 270° start with a -266° sweep covers nearly the same span (offset+4 to
                // offset+270), so shrinking starts without a visible jump.
                radOffset += 270f
                currentCircleLength = -266f
            }
            risingCircleLength = !risingCircleLength
            currentProgressTime = 0f
        }
        invalidateSelf()
    }
}
