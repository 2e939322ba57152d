/*
 * Keeps both pins as tick indexes with leftIndex ≤ rightIndex. xOf turns an index into a pixel x,
 * and moveTo turns a pixel x back into an index, so a resize never moves a pin off its tick.
 * Touches flow from onTouchEvent into moveTo, which redraws and calls the listener only when an
 * index changed. Changing any tick property sends both pins back to the ends.
 */
package shopping.express.sales.ali.views.range

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.roundToInt
import shopping.express.sales.ali.utilities.AndroidUtilities

/**
 * A horizontal bar of ticks from tickStart to tickEnd, every tickInterval, with two pins that are
 * dragged along it and always rest on a tick. Each pin shows its value as made by the
 * PinTextFormatter; with temporaryPins that label shows only while the pin is dragged.
 */
class RangeBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    interface PinTextFormatter {
        fun getText(value: String): String
    }

    interface OnRangeBarChangeListener {
        fun onRangeChangeListener(rangeBar: RangeBar, leftPinIndex: Int, rightPinIndex: Int, leftPinValue: String, rightPinValue: String)
    }

    /**
     * Each tick setter resets the pins. Set tickStart, tickEnd and tickInterval before calling
     * setRangePinsByValue, or the pins are moved back to the ends.
     */
    var tickStart = 0f
        set(value) { field = value; onTicksChanged() }
    var tickEnd = 5f
        set(value) { field = value; onTicksChanged() }
    var tickInterval = 1f
        set(value) { field = value; onTicksChanged() }

    var tickColor = Color.BLACK
        set(value) { field = value; invalidate() }
    var barColor = Color.LTGRAY
        set(value) { field = value; invalidate() }
    var pinColor = Color.BLUE
        set(value) { field = value; invalidate() }
    var selectorColor = Color.BLUE
        set(value) { field = value; invalidate() }
    var connectingLineColor = Color.BLUE
        set(value) { field = value; invalidate() }

    var temporaryPins = false
        set(value) { field = value; invalidate() }

    private var pinRadius = AndroidUtilities.dp(14).toFloat()
    private val selectorRadius = AndroidUtilities.dp(8).toFloat()
    private var formatter: PinTextFormatter? = null
    private var listener: OnRangeBarChangeListener? = null

    private var leftIndex = 0
    /**
     * With the default ticks there are (5 − 0) / 1 + 1 = 6 ticks, so the right pin starts at index
     * 5.
     */
    private var rightIndex = tickCount() - 1
    /** The pin being dragged: -1 none, 0 left, 1 right. */
    private var pressedPin = -1

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    val leftPinValue: String
        get() = pinValue(leftIndex)

    val rightPinValue: String
        get() = pinValue(rightIndex)

    fun setPinRadius(radius: Float) {
        pinRadius = radius
        invalidate()
    }

    fun setPinTextFormatter(formatter: PinTextFormatter) {
        this.formatter = formatter
        invalidate()
    }

    fun setOnRangeBarChangeListener(listener: OnRangeBarChangeListener) {
        this.listener = listener
    }

    /**
     * Puts each pin on the tick nearest to its value; values beyond the ends go to the ends. The
     * listener is not called.
     */
    fun setRangePinsByValue(leftPinValue: Float, rightPinValue: Float) {
        leftIndex = indexOf(leftPinValue)
        // The right pin is never placed left of the left one. Asking for 40 and 20 puts both on
        // the tick of 40.
        rightIndex = maxOf(indexOf(rightPinValue), leftIndex)
        invalidate()
    }

    /**
     * toInt truncates. With a start of 0, an end of 10 and an interval of 3, there are 4 ticks (0,
     * 3, 6, 9), and 10 is not one of them.
     */
    private fun tickCount() = ((tickEnd - tickStart) / tickInterval).toInt() + 1

    /**
     * With a start of 0 and an interval of 5, the value 23 gives round(4.6) = 5, which is the tick
     * of 25.
     */
    private fun indexOf(value: Float) = ((value - tickStart) / tickInterval).roundToInt().coerceIn(0, tickCount() - 1)

    /**
     * New ticks put the pins back at both ends.
     */
    private fun onTicksChanged() {
        leftIndex = 0
        rightIndex = tickCount() - 1
        invalidate()
    }

    /**
     * The tick's value as text, whole numbers without a fraction ("25", "25.5"), passed through
     * the formatter.
     */
    private fun pinValue(index: Int): String {
        val value = tickStart + index * tickInterval
        val text = if (value % 1f == 0f) value.toInt().toString() else value.toString()
        return formatter?.getText(text) ?: text
    }

    /**
     * Both ends are inset by the larger radius, so pins and selectors at the end ticks are not
     * clipped.
     */
    private fun barLeft() = paddingLeft + maxOf(pinRadius, selectorRadius)

    private fun barRight() = width - paddingRight - maxOf(pinRadius, selectorRadius)

    /**
     * The bar sits one selector diameter above the bottom padding. The pins are drawn above it and
     * need the room above.
     */
    private fun barY() = height - paddingBottom - selectorRadius * 2

    private fun xOf(index: Int): Float {
        val count = tickCount()
        // With barLeft 50, barRight 550 and 6 ticks, index 2 gives 50 + 500 × 2 / 5 = 250.
        return if (count < 2) barLeft() else barLeft() + (barRight() - barLeft()) * index / (count - 1)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val y = barY()
        paint.strokeWidth = AndroidUtilities.dp(2).toFloat()
        paint.color = barColor
        canvas.drawLine(barLeft(), y, barRight(), y, paint)

        paint.color = tickColor
        val tickRadius = AndroidUtilities.dp(1).toFloat()
        for (i in 0 until tickCount()) canvas.drawCircle(xOf(i), y, tickRadius, paint)

        paint.strokeWidth = AndroidUtilities.dp(4).toFloat()
        paint.color = connectingLineColor
        // Drawn after the ticks, this thicker line covers them between the pins.
        canvas.drawLine(xOf(leftIndex), y, xOf(rightIndex), y, paint)

        // The right pin is drawn last, so on a shared tick its pin covers the left one.
        drawPin(canvas, 0, leftIndex, y)
        drawPin(canvas, 1, rightIndex, y)
    }

    /**
     * The selector dot on the bar and, above it, the round pin holding the value text.
     */
    private fun drawPin(canvas: Canvas, pin: Int, index: Int, y: Float) {
        val x = xOf(index)
        paint.color = selectorColor
        canvas.drawCircle(x, y, selectorRadius, paint)
        // With temporaryPins only the selector dot of a pin that is not being dragged is drawn.
        if (temporaryPins && pressedPin != pin) return
        val cy = y - selectorRadius - pinRadius
        paint.color = pinColor
        canvas.drawCircle(x, cy, pinRadius, paint)
        textPaint.textSize = pinRadius * 0.45f
        // Moving the baseline down by half of ascent plus descent centres the glyphs on cy.
        canvas.drawText(pinValue(index), x, cy - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint)
    }

    /**
     * A touch takes the pin nearest to it (the left one when both share a tick and the touch is
     * left of them) and moves it to the nearest tick it may reach without passing the other pin.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val toLeft = abs(event.x - xOf(leftIndex))
                val toRight = abs(event.x - xOf(rightIndex))
                // When both pins share a tick, toLeft equals toRight. A touch left of that tick
                // then takes the left pin, and any other touch takes the right pin.
                pressedPin = if (toLeft < toRight || (toLeft == toRight && event.x < xOf(leftIndex))) 0 else 1
                // This keeps a scrolling parent from taking over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                moveTo(event.x)
            }
            MotionEvent.ACTION_MOVE -> moveTo(event.x)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pressedPin = -1
                parent?.requestDisallowInterceptTouchEvent(false)
                invalidate()
            }
        }
        // Consuming every event keeps the rest of the gesture coming. A disabled bar returns false
        // on the down event and so gets no further events from it.
        return true
    }

    private fun moveTo(x: Float) {
        if (pressedPin < 0) return
        val count = tickCount()
        val width = barRight() - barLeft()
        // With the bar from 50 to 550 and 6 ticks, x = 300 gives round(2.5) = 3. Touches beyond
        // the bar clamp to the end ticks.
        val index = if (count < 2 || width <= 0f) 0 else ((x - barLeft()) / width * (count - 1)).roundToInt().coerceIn(0, count - 1)
        val oldLeft = leftIndex
        val oldRight = rightIndex
        // A pin stops at the other pin's tick instead of passing it, so the pins may share a tick.
        if (pressedPin == 0) leftIndex = minOf(index, rightIndex) else rightIndex = maxOf(index, leftIndex)
        invalidate()
        // Dragging within one tick changes no index, so the listener is not called repeatedly.
        if (oldLeft != leftIndex || oldRight != rightIndex) {
            listener?.onRangeChangeListener(this, leftIndex, rightIndex, leftPinValue, rightPinValue)
        }
    }
}
