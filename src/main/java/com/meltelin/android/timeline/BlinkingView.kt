/*
 * Fills its bounds with a rounded rectangle in one of two colours and can fade itself in and out.
 * Both colours come from styled attributes, with resource colours as fallbacks. setActive picks
 * which paint the next draw uses. blink starts a repeating alpha animation only while the view is
 * visible, and stopBlink cancels it.
 */
package com.meltelin.android.timeline

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.core.content.ContextCompat
import com.meltelin.android.R
import com.meltelin.core_ui.extensions.integer.dpToPx

class BlinkingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val rect = RectF()

    /**
     * Eight radii, as x/y pairs for the four corners, so every corner is rounded by 1dp.
     */
    private val corners = floatArrayOf(
        1.dpToPx.toFloat(), 1.dpToPx.toFloat(),
        1.dpToPx.toFloat(), 1.dpToPx.toFloat(),
        1.dpToPx.toFloat(), 1.dpToPx.toFloat(),
        1.dpToPx.toFloat(), 1.dpToPx.toFloat()
    )

    private val activeColor: Int
    private val inactiveColor: Int

    private var active = false

    private val activePaint: Paint
    private val inactivePaint: Paint

    private val animation: AlphaAnimation

    init {
        // getColor indices 0 and 1 are positions in the BlinkingView styleable array, so they
        // depend on the order in which its attributes are declared.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.BlinkingView,
            defStyle, 0
        )

        activeColor = typedArray.getColor(
            0,
            ContextCompat.getColor(context, R.color.accent_green)
        )

        inactiveColor = typedArray.getColor(
            1,
            ContextCompat.getColor(context, R.color.grey_level_6)
        )

        // Recycle only after both colours are read, since the typed array must not be used once
        // recycled.
        typedArray.recycle()

        activePaint = Paint().apply {
            color = activeColor
            isAntiAlias = true
        }

        inactivePaint = Paint().apply {
            color = inactiveColor
            isAntiAlias = true
        }

        // Fades from opaque to transparent. REVERSE with INFINITE makes it fade back and forth
        // until stopBlink cancels it.
        animation = AlphaAnimation(
            1.0f, 0.0f
        ).apply {
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        // Reset on every draw so the shape follows any size change; a new Path is also built each
        // time.
        rect.set(
            0.0f, 0.0f, width.toFloat(), height.toFloat()
        )

        val path = Path()
        path.addRoundRect(
            rect,
            corners,
            Path.Direction.CW
        )

        canvas.drawPath(path, if (active) activePaint else inactivePaint)
    }

    fun setActive(active: Boolean) {
        this.active = active
        // Without invalidate the colour change would not show until something else triggered a
        // redraw.
        invalidate()
    }

    fun blink(durationMillis: Long) {
        animation.duration = durationMillis
        // When the view is not VISIBLE, only the duration is stored and nothing starts.
        if (visibility == View.VISIBLE) startAnimation(animation)
    }

    fun stopBlink() {
        animation.cancel()
    }
}
