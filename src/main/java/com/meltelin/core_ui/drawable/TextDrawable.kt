/*
 * Draws one line of text centred in its bounds, using a font, colour and size fixed at
 * construction. Changing the text, alpha or colour filter invalidates the drawable so the host
 * redraws it. textBounds is measured only during draw, so the intrinsic width and height reflect
 * the last draw and are 0 before the first one.
 */
package com.meltelin.core_ui.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import com.meltelin.core_ui.R

class TextDrawable(
    context: Context,
    text: CharSequence,
    textColorId: Int? = null,
    textSizeDp: Int = 15
) : Drawable() {

    private val defaultColorId = R.color.grey_level_4

    private val textBounds = Rect()
    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    var text: CharSequence = text
        set(value) {
            field = value
            invalidateSelf()
        }

    init {
        paint.typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
        paint.color = context.getColor(textColorId ?: defaultColorId)
        paint.textAlign = Paint.Align.CENTER
        // Converts dp to pixels using the display density; for example, 15dp at density 2 gives
        // 30px.
        paint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            textSizeDp.toFloat(),
            context.resources.displayMetrics
        )
    }

    override fun draw(canvas: Canvas) {
        val bounds: Rect = bounds
        paint.getTextBounds(text.toString(), 0, text.length, textBounds)
        val textHeight: Int = textBounds.bottom - textBounds.top
        // x is half of bounds.right, and Align.CENTER centres the text on it. The y baseline is
        // (bottom + textHeight + 1) / 2; for example, a bottom of 100 and a text height of 20 give
        // 60.5.
        canvas.drawText(
            text.toString(),
            (bounds.right / 2).toFloat(),
            (bounds.bottom.toFloat() + textHeight + 1) / 2,
            paint
        )
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    /**
     * This is the width measured at the last draw.
     */
    override fun getIntrinsicWidth(): Int {
        return textBounds.width()
    }

    override fun getIntrinsicHeight(): Int {
        return textBounds.height()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

}
