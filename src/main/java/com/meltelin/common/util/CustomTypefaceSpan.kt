/*
 * A text span that swaps in the given typeface for both measuring and drawing.
 */
package com.meltelin.common.util

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class CustomTypefaceSpan(val font: Typeface?) : MetricAffectingSpan() {
    override fun updateMeasureState(textPaint: TextPaint) {
        update(textPaint)
    }

    override fun updateDrawState(textPaint: TextPaint?) {
        update(textPaint)
    }

    private fun update(tp: TextPaint?) {
        // Keeps the paint's current style, such as bold, with the new font; when the paint has no
        // typeface, the style is 0, which is normal.
        tp!!.typeface = Typeface.create(font, tp.typeface?.style ?: 0)
    }
}
