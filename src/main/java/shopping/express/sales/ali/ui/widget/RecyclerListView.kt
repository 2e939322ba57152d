/*
 * A RecyclerView subclass that carries the state for a spinning arc indicator: a round-capped
 * stroke paint in the accent color, a centered rectangle, and a rotation angle and arc length.
 * updateAnimation advances that state from the elapsed time and then invalidates. It runs when
 * isAllowedAnimating actually changes and when the view is attached to a window. The rectangle is
 * computed in onSizeChanged and recomputed in the progressRoundSize setter. onDraw only runs
 * RecyclerView's own drawing.
 */
package shopping.express.sales.ali.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import shopping.express.sales.ali.GoodsApplication
import shopping.express.sales.ali.R
import shopping.express.sales.ali.utilities.AndroidUtilities

class RecyclerListView : RecyclerView {
	private val mFulfillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
	private var lastUpdateTime: Long = 0
	var progressRoundSize: Float = AndroidUtilities.dp(48f).toFloat()
		set(value) {
			field = value
			// The box is progressRoundSize wide, centered, and shifted right by half the stroke
			// plus 0.5 px, and up by the same amount below. Example: width 1000, size 144 and
			// stroke 10.5 give a left of 433.75 and a right of 577.75. It uses measuredWidth and
			// measuredHeight, so before measuring it is centered on 0.
			mPrimaryRectF.left = (measuredWidth - field) / 2 + shadowWidth / 2 + 0.5f
			mPrimaryRectF.right = measuredWidth / 2f + field / 2 + shadowWidth / 2 + 0.5f
			mPrimaryRectF.top = (measuredHeight - field) / 2 - shadowWidth / 2 - 0.5f
			mPrimaryRectF.bottom = measuredHeight / 2f + field / 2 - shadowWidth / 2 - 0.5f
			invalidate()
		}
	var shadowWidth: Float = AndroidUtilities.dp(3.5f).toFloat()
		set(value) {
			field = value
			// Only the stroke width follows here. The rectangle keeps its old half-stroke offset
			// until progressRoundSize or the view size next changes.
			mFulfillPaint.strokeWidth = value
			invalidate()
		}
	private var currentProgressTime: Float = 0f
	private var rotationTime: Float = 0f
	private var risingTime: Float = 0f
	private var decelerateInterpolator: DecelerateInterpolator? = null
	private var accelerateInterpolator: AccelerateInterpolator? = null
	private var risingCircleLength: Boolean = false
	private var radOffset: Float = 0f
	private var currentCircleLength: Float = 0f

	private var mPrimaryRectF: RectF = RectF()

	var isAllowedAnimating: Boolean = false
		set(value) {
			// Only a real change calls updateAnimation. Switching off just invalidates once.
			if (field != value) {
				field = value
				updateAnimation()
			}
		}

	/**
	 * All three constructors repeat the same paint and timing setup, so any change must be made in
	 * each of them.
	 */
	constructor(context: Context) : super(context) {
		mFulfillPaint.style = Paint.Style.STROKE
		mFulfillPaint.strokeCap = Paint.Cap.ROUND
		mFulfillPaint.strokeJoin = Paint.Join.MITER
		mFulfillPaint.color = ContextCompat.getColor(
				GoodsApplication.applicationContext,
				R.color.colorAccent)
		mFulfillPaint.strokeWidth = shadowWidth
		mFulfillPaint.strokeMiter = 10f
		mPrimaryRectF = RectF()
		// One full turn takes 2000 ms, and each grow or shrink phase takes 500 ms.
		rotationTime = 2000f
		risingTime = 500f
		decelerateInterpolator = DecelerateInterpolator()
		accelerateInterpolator = AccelerateInterpolator()
	}

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		mFulfillPaint.style = Paint.Style.STROKE
		mFulfillPaint.strokeCap = Paint.Cap.ROUND
		mFulfillPaint.strokeJoin = Paint.Join.MITER
		mFulfillPaint.color = ContextCompat.getColor(
				GoodsApplication.applicationContext,
				R.color.colorAccent)
		mFulfillPaint.strokeWidth = shadowWidth
		mFulfillPaint.strokeMiter = 10f
		mPrimaryRectF = RectF()
		rotationTime = 2000f
		risingTime = 500f
		decelerateInterpolator = DecelerateInterpolator()
		accelerateInterpolator = AccelerateInterpolator()
	}

	constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
		mFulfillPaint.style = Paint.Style.STROKE
		mFulfillPaint.strokeCap = Paint.Cap.ROUND
		mFulfillPaint.strokeJoin = Paint.Join.MITER
		mFulfillPaint.color = ContextCompat.getColor(
				GoodsApplication.applicationContext,
				R.color.colorAccent)
		mFulfillPaint.strokeWidth = shadowWidth
		mFulfillPaint.strokeMiter = 10f
		mPrimaryRectF = RectF()
		rotationTime = 2000f
		risingTime = 500f
		decelerateInterpolator = DecelerateInterpolator()
		accelerateInterpolator = AccelerateInterpolator()
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		updateAnimation()
	}

	public override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)

	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		mPrimaryRectF.left = (w - progressRoundSize) / 2 + shadowWidth / 2 + 0.5f
		mPrimaryRectF.right = w / 2f + progressRoundSize / 2 + shadowWidth / 2 + 0.5f
		mPrimaryRectF.top = (h - progressRoundSize) / 2 - shadowWidth / 2 - 0.5f
		mPrimaryRectF.bottom = h / 2f + progressRoundSize / 2 - shadowWidth / 2 - 0.5f
	}

	private fun updateAnimation() {
		if (!isAllowedAnimating) {
			invalidate()
			return
		}
		val newTime = System.currentTimeMillis()
		var dt = newTime - lastUpdateTime

		// Caps each step at 17 ms. On the first call lastUpdateTime is 0, and after a long pause
		// the gap is large, so without the cap the angle and phase would jump.
		if (dt > 17) {
			dt = 17
		}
		lastUpdateTime = newTime

		// Example: a 17 ms step adds 360*17/2000 = 3.06 degrees. The next line drops whole turns,
		// so a positive offset stays below 360.
		radOffset += (360 * dt).toFloat() / rotationTime
		radOffset -= (radOffset / 360).toInt() * 360

		currentProgressTime += dt.toFloat()
		if (currentProgressTime >= risingTime) {
			currentProgressTime = risingTime
		}

		if (risingCircleLength) {
			// In the rising phase the length grows from 4 to 270 with acceleration. In the
			// shrinking phase it goes from -266 (progress 0) to 4 (progress 1), easing out.
			currentCircleLength = 4 + 266 * accelerateInterpolator!!.getInterpolation(currentProgressTime / risingTime)
		} else {
			currentCircleLength = 4 - 270 * (1 - decelerateInterpolator!!.getInterpolation(currentProgressTime / risingTime))
		}

		// At the end of a phase the direction flips and progress restarts. After rising, the
		// offset moves forward by 270 and the length becomes -266, so the next phase starts from
		// the far end.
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
