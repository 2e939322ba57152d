/*
 * Draws an indeterminate spinner: one stroked arc whose start angle turns steadily while its sweep
 * alternately grows and shrinks. Each onDraw draws the arc from mPrimaryRectF, radOffset and
 * currentCircleLength, then calls updateAnimation, which advances those values by the elapsed time
 * and invalidates, so the view keeps scheduling its own next frame. isAllowedAnimating decides
 * whether the values advance, and onSizeChanged and the progressRoundSize setter keep the arc
 * bounds centered in the view.
 */
package shopping.express.sales.ali.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.core.content.ContextCompat

import shopping.express.sales.ali.GoodsApplication
import shopping.express.sales.ali.R
import shopping.express.sales.ali.utilities.AndroidUtilities

class RollProgressView : View {
    
    /**
     * All three constructors give the paint the same set-up: a stroke with round caps, the accent
     * color and the width from shadowWidth.
     */
    constructor(context: Context?) : super(context) {
        mFulfillPaint.style = Paint.Style.STROKE
        mFulfillPaint.strokeCap = Paint.Cap.ROUND
        mFulfillPaint.strokeJoin = Paint.Join.MITER
        mFulfillPaint.color = ContextCompat.getColor(GoodsApplication.applicationContext, R.color.colorAccent)
        mFulfillPaint.strokeWidth = shadowWidth
        mFulfillPaint.strokeMiter = 10F
    }
    
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        mFulfillPaint.style = Paint.Style.STROKE
        mFulfillPaint.strokeCap = Paint.Cap.ROUND
        mFulfillPaint.strokeJoin = Paint.Join.MITER
        mFulfillPaint.color = ContextCompat.getColor(GoodsApplication.applicationContext, R.color.colorAccent)
        mFulfillPaint.strokeWidth = shadowWidth
        mFulfillPaint.strokeMiter = 10F
    }
    
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        mFulfillPaint.style = Paint.Style.STROKE
        mFulfillPaint.strokeCap = Paint.Cap.ROUND
        mFulfillPaint.strokeJoin = Paint.Join.MITER
        mFulfillPaint.color = ContextCompat.getColor(GoodsApplication.applicationContext, R.color.colorAccent)
        mFulfillPaint.strokeWidth = shadowWidth
        mFulfillPaint.strokeMiter = 10F
    }

    /**
     * Setting this changes the paint width and redraws; the arc bounds use it only when
     * onSizeChanged or the progressRoundSize setter recomputes them.
     */
    var shadowWidth: Float = AndroidUtilities.dp(1.5f).toFloat()
        set(value) {
            field = value
            mFulfillPaint.strokeWidth = value
            invalidate()
        }
    
    private val mFulfillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    
    private var mPrimaryRectF = RectF()
    
    /**
     * Both are milliseconds: one full turn of the start angle takes rotationTime, and each grow or
     * shrink phase takes risingTime.
     */
    private val rotationTime = 2000f
    private val risingTime = 500f
    
    private var lastUpdateTime: Long = 0
    private var radOffset = 0f
    private var currentCircleLength = 0f
    private var currentProgressTime = 0f
    
    private val decelerateInterpolator = DecelerateInterpolator()
    private val accelerateInterpolator = AccelerateInterpolator()
    
    private var risingCircleLength = false
    
    /**
     * Setting the same value again is ignored; a change runs updateAnimation at once.
     */
    var isAllowedAnimating = false
        set(value) {
            if (field == value)
                return
            
            field = value
            
            updateAnimation()
        }
    
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateAnimation()
    }
    
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        
        if (canvas == null)
            return
        
        canvas.drawArc(mPrimaryRectF, radOffset, currentCircleLength, false, mFulfillPaint)
        
        updateAnimation()
    }
    
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Centers a progressRoundSize square in the view, inset by half the stroke plus 0.5 so the
        // stroke stays inside; with w = 100, size 36 and stroke 2, left is 33.5 and right 66.5.
        mPrimaryRectF.left = ((w - progressRoundSize) / 2) + (shadowWidth / 2f) + 0.5f
        mPrimaryRectF.right = (w / 2f) + (progressRoundSize / 2) - (shadowWidth / 2) - 0.5f
        mPrimaryRectF.top = ((h - progressRoundSize) / 2) + (shadowWidth / 2) + 0.5f
        mPrimaryRectF.bottom = (h / 2f) + (progressRoundSize / 2) - (shadowWidth / 2) - 0.5f
    }
    
    var progressRoundSize: Float = AndroidUtilities.dp(36f).toFloat()
        set(value) {
            field = value
            mPrimaryRectF.left = ((measuredWidth - progressRoundSize) / 2) + (shadowWidth / 2f) + 0.5f
            mPrimaryRectF.right = (measuredWidth / 2f) + (progressRoundSize / 2) - (shadowWidth / 2) - 0.5f
            mPrimaryRectF.top = ((measuredHeight - progressRoundSize) / 2) + (shadowWidth / 2) + 0.5f
            mPrimaryRectF.bottom = (measuredHeight / 2f) + (progressRoundSize / 2) - (shadowWidth / 2) - 0.5f
            invalidate()
        }
    
    private fun updateAnimation() {
        if (!isAllowedAnimating) {
            invalidate()
            return
        }
        
        val newTime = System.currentTimeMillis()
        // lastUpdateTime starts at 0 and goes stale while paused, so dt is capped at 17 ms, about
        // one frame, and the first step or a resume does not jump.
        var dt = newTime - lastUpdateTime
        
        if (dt > 17)
            dt = 17
        
        lastUpdateTime = newTime
        
        // A 17 ms step turns the start by 360 * 17 / 2000 = 3.06 degrees; the next line wraps it
        // back below 360.
        radOffset += 360 * dt / rotationTime
        radOffset -= (radOffset / 360).toInt() * 360
        
        currentProgressTime += dt.toFloat()
        if (currentProgressTime >= risingTime)
            currentProgressTime = risingTime
        
        // The growing phase takes the sweep from 4 to 270 degrees, speeding up; the shrinking
        // phase takes it from -266 up to 4, slowing down, and a negative sweep draws backwards
        // from radOffset.
        if (risingCircleLength)
            currentCircleLength = 4 + 266 * accelerateInterpolator.getInterpolation(currentProgressTime / risingTime)
        else
            currentCircleLength = 4 - 270 * (1 - decelerateInterpolator.getInterpolation(currentProgressTime / risingTime))
        
        // When growth ends, the start moves 270 degrees and the sweep becomes -266, so the arc
        // covers nearly the same span drawn from its other end; then the phase flips and its timer
        // restarts.
        if (currentProgressTime == risingTime) {
            if (risingCircleLength) {
                radOffset += 270f
                currentCircleLength = -266f
            }
            risingCircleLength = !risingCircleLength
            currentProgressTime = 0f
        }
        
        invalidate()
    }
}
