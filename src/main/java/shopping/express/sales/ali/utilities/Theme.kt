/*
 * Holds fixed colour values and shared Paint objects in a companion object, read without creating
 * a Theme. Their setters are private, so the colours cannot be changed from outside. Each Paint is
 * built lazily on first access and then reused, so any property a caller sets on it stays for
 * later callers.
 */
package shopping.express.sales.ali.utilities

import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

class Theme {

    companion object {

        /**
         * Long, not Int, since a literal with top byte 0xff exceeds Int.MAX_VALUE; convert with
         * toInt() before using it as a colour int.
         */
        var key_dialogTextBlack: Long = 0xff212121
            private set
        var key_windowBackgroundWhiteBlackText: Long = 0xff212121
            private set

        var key_dialogTextBlue: Long = 0xff2f8cc9
            private set
        var key_windowBackgroundWhiteValueText: Long = 0xff2f8cc9
            private set

        var key_dialogCheckboxSquareUnchecked: Long = 0xff737373
            private set
        var key_checkboxSquareUnchecked: Long = 0xff737373
            private set

        var key_dialogCheckboxSquareBackground: Long = 0xff43a0df
            private set
        var key_checkboxSquareBackground: Long = 0xff43a0df
            private set

        var key_checkboxSquareDisabled: Long = 0xffB0B0B0
            private set

        var key_dialogCheckboxSquareCheck: Long = 0xffffffff
            private set
        var key_dialogCheckboxSquareDisabled: Long = 0xffB0B0B0
            private set

        var key_checkboxSquareCheck: Long = 0xffffffff
            private set

        val dividerPaint by lazy {
            Paint().apply {
                strokeWidth = 1f
            }
        }

        val checkboxSquare_backgroundPaint by lazy {
            Paint(Paint.ANTI_ALIAS_FLAG)
        }
        val checkboxSquare_eraserPaint by lazy {
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = 0
                // CLEAR mode wipes the pixels it covers to transparent, so drawing with this paint
                // cuts shapes out of what is already drawn.
                xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            }
        }
        val checkboxSquare_checkPaint by lazy {
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                // Evaluated once, at first access, and not recomputed afterwards.
                strokeWidth = AndroidUtilities.dp(2).toFloat()
            }
        }

    }

}
