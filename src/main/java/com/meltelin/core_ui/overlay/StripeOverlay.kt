/*
 * Paints full-width horizontal stripes over a transparent background. Stripe thickness and step
 * come from styled attributes, rounded to whole pixels, and the thickness is fixed into the paint
 * at construction. onDraw then steps down from y = 0, drawing one line per step.
 */
package com.meltelin.core_ui.overlay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.meltelin.core_ui.R

import kotlin.math.roundToInt

/**
 * These fallbacks are used when the attributes are absent and are taken as raw pixel values, not
 * dp.
 */
private const val DEFAULT_COLOR_WIDTH = 4f
private const val DEFAULT_SPACE_WIDTH = 5f

/**
 * A striped overlay view which draws repeating semi-transparent black horizontal lines.
 */
class StripeOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var colorLineWidth = DEFAULT_COLOR_WIDTH
    private var spaceWidth = DEFAULT_SPACE_WIDTH

    private val paint: Paint

    init {
        setBackgroundColor(Color.TRANSPARENT)

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.StripeOverlay,
            defStyleAttr, 0
        ).let { attr ->
            colorLineWidth =
                attr.getDimension(R.styleable.StripeOverlay_colorLineWidth, DEFAULT_COLOR_WIDTH)
                    .roundToInt().toFloat()
            spaceWidth =
                attr.getDimension(R.styleable.StripeOverlay_spaceWidth, DEFAULT_SPACE_WIDTH)
                    .roundToInt().toFloat()

            attr.recycle()
        }

        paint = Paint().apply {
            color = Color.BLACK
            // 0.4 * 255 = 102 after truncation, which is about 40% opacity.
            alpha = 0.4.times(255).toInt()
            strokeWidth = colorLineWidth
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw horizontal lines
        var nextLine = 0f
        // With a height of 20 and a spacing of 5, lines are drawn at y = 0, 5, 10 and 15.
        while (nextLine < height) {
            drawLine(0f, nextLine, width.toFloat(), nextLine, canvas)
            // The step is measured from centre to centre, so the visible gap is spaceWidth minus
            // the stroke width.
            nextLine += spaceWidth
        }
    }

    private fun drawLine(
        startX: Float,
        startY: Float,
        stopX: Float,
        stopY: Float,
        canvas: Canvas?
    ) {
        canvas?.drawLine(startX, startY, stopX, stopY, paint)
    }
}
