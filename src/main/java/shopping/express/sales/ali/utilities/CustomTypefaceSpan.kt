/*
 * The typeface is applied both when text is measured and when it is drawn. This keeps measured
 * widths in step with the glyphs drawn.
 */
package shopping.express.sales.ali.utilities

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * A TypefaceSpan that draws with the given typeface, such as a font resource. With a null
 * typeface it falls back to the family name.
 */
class CustomTypefaceSpan(family: String, private val typeface: Typeface?) : TypefaceSpan(family) {

    override fun updateDrawState(ds: TextPaint) {
        if (typeface == null) super.updateDrawState(ds) else ds.typeface = typeface
    }

    override fun updateMeasureState(paint: TextPaint) {
        if (typeface == null) super.updateMeasureState(paint) else paint.typeface = typeface
    }
}
