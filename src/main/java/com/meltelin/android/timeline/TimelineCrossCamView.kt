/*
 * Draws one timeline segment as a rounded bar with a dot for each timestamp, tinted cyan when
 * isOnline is true and red otherwise. A holder first sets secondsPerPoint, then startTime,
 * duration, dotTimestamps and isOnline, and calls setWidthFromDuration so the view is as wide as
 * its time span. dispatchDraw reads all of these on each pass. Selection state sets the bar's
 * height and opacity, and currentTimeSec marks one dot with a solid paint. resetValues restores
 * the unbound defaults so the view can be reused.
 */
package com.meltelin.android.timeline

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.meltelin.android.R
import com.meltelin.core_ui.extensions.integer.dpToPx
import com.meltelin.core_ui.extensions.integer.dpToPxFloat

class TimelineCrossCamView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
    /**
     * Half of one dp, used as an inset on both sides so neighbouring segments show a small gap
     * between them.
     */
    private val margin = 1.dpToPx / 2

    private val cyanSelectedPaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.accent_cyan_medium)
            // Selected bars use alpha 178 of 255, while unselected ones below use 76, so the
            // current segment stands out.
            alpha = 128 + 50
            isAntiAlias = true
        }
    }

    private val cyanUnselectedPaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.accent_cyan_medium)
            alpha = 76
            isAntiAlias = true
        }
    }

    private val redSelectedPaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.accent_red_on_dark)
            alpha = 128 + 50
            isAntiAlias = true
        }
    }

    private val redUnselectedPaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.accent_red_on_dark)
            alpha = 76
            isAntiAlias = true
        }
    }

    private val dotSelectedPaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.grey_level_6)
            alpha = 255
            isAntiAlias = true
        }
    }

    private val dotUnselectedPaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.accent_cyan_light)
            alpha = 102
            isAntiAlias = true
            // SCREEN blending lightens whatever the dot is drawn over instead of simply covering
            // it.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SCREEN)
        }
    }

    private val dotRadius = (1.dpToPxFloat) * 2.5f
    /**
     * Must be set before setWidthFromDuration, because it divides by this value; the holder's
     * create sets it.
     */
    var secondsPerPoint: Float = -1f
    var startTime: Long = -1
    var duration: Long = -1
    var dotTimestamps: List<Long>? = null
    var currentTimeSec: Long? = null
    var isOnline: Boolean = true

    init {
        clipChildren = true
    }

    fun resetValues() {
        startTime = -1
        duration = -1
        dotTimestamps = null
        currentTimeSec = null
        isOnline = true
    }

    /**
     * Width in dp is duration divided by secondsPerPoint, then converted to pixels; for example,
     * 60 with 2 seconds per point gives 30 dp. Reassigning layoutParams makes the new width take
     * effect, and it assumes layoutParams were already set.
     */
    fun setWidthFromDuration(duration: Long) {
        val params = layoutParams as ViewGroup.LayoutParams
        val width = (duration / secondsPerPoint).toDouble().dpToPx
        params.width = width
        layoutParams = params
    }

    override fun dispatchDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        // Unselected bars are inset vertically; for example, with h = 100 the bar runs from 10 to
        // 90, while a selected bar fills 0 to 100.
        val top = if (isSelected) 0f else h * UNSELECTED_TOP_OFFSET
        val bot = if (isSelected) h else h * UNSELECTED_BOTTOM_OFFSET
        val paint = if (isSelected) {
            if (isOnline) cyanSelectedPaint else redSelectedPaint
        } else {
            if (isOnline) cyanUnselectedPaint else redUnselectedPaint
        }
        canvas.drawRoundRect(
            RectF(margin.toFloat(), top, w - margin, bot),
            2.dpToPx.toFloat(),
            2.dpToPx.toFloat(),
            paint
        )
        // For example, with startTime 0, duration 60 and w 200, a timestamp of 30 lands at x =
        // 100, vertically centred.
        dotTimestamps?.let { dotTimestamps ->
            for (ts in dotTimestamps) {
                // Dots are placed proportionally to their offset within the segment's time range
                val posX = (ts - startTime) / duration.toFloat() * w
                // Only a dot whose timestamp exactly equals currentTimeSec gets the solid paint.
                val dotPaint = if (currentTimeSec != null && ts == currentTimeSec) {
                    dotSelectedPaint
                } else dotUnselectedPaint
                canvas.drawCircle(posX, h / 2, dotRadius, dotPaint)
            }
        }

        // Children are drawn last, so they appear above the bar and dots.
        super.dispatchDraw(canvas)
    }

    companion object {
        private const val UNSELECTED_BOTTOM_OFFSET = 0.9f
        private const val UNSELECTED_TOP_OFFSET = 0.1f
    }
}
