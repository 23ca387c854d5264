/*
 * Draws one day of the timeline after its children: a day-of-month label and rounded tick marks
 * spaced maxWidth / 5 apart. The view's width is the share of maxWidth that matches the day's
 * duration in seconds. The paint follows the selection state: the grey paint when selected, and
 * 70% cyan otherwise. maxWidth must be set before setDuration, because the width is derived from
 * it. startTime and timeZone pick the date that is shown.
 */
package com.meltelin.android.timeline

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams

import com.meltelin.android.R
import com.meltelin.core_infra.util.DateTimeUtil
import com.meltelin.core_ui.extensions.integer.dpToPx

import org.threeten.bp.ZoneId

class TimelineDayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    companion object {
        private const val DIVIDER_COUNT = 5
        private val TICK_WIDTH = 1.dpToPx
        private val SHORT_TICK = 2.dpToPx
    }

    /**
     * With maxWidth 500, a tick falls every 100 px, which is one fifth of a full day.
     */
    val dividerWidth: Float get() = maxWidth / DIVIDER_COUNT.toFloat()

    /**
     * Width in pixels of a full 86400-second day, and also the limit for tick drawing.
     */
    var maxWidth = -1
    var startTime = -1L
    var timeZone = ZoneId.systemDefault() // Defaults to the system time zone

    private val whitePaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.grey_level_6)
            textSize = resources.getDimension(R.dimen.timeline_tick_text_size)
            isAntiAlias = true
        }
    }

    private val cyanPaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.accent_cyan_light)
            textSize = resources.getDimension(R.dimen.timeline_tick_text_size)
            // 70% opacity
            alpha = (255 * 0.7f).toInt()
            isAntiAlias = true
        }
    }

    /**
     * Half of this difference is added to the vertical positions of the label and the ticks.
     */
    private val recyclerHeightDelta = resources.getDimension(R.dimen.timeline_recycler_view_height) -
            resources.getDimension(R.dimen.timeline_day_recycler_view_height)

    private var shouldDrawDayText = false
    private var isLastDay = false

    fun setLastDay(isLastDay: Boolean){
        this.isLastDay = isLastDay
    }

    fun isLastDay() = isLastDay

    /**
     * The label is drawn only for a full day or for the last day.
     */
    private val skipDayText: Boolean get() = !shouldDrawDayText && !isLastDay

    /**
     * Configure width based on duration (in seconds)
     */
    fun setDuration(duration: Long) {
        // A duration of 86399 also counts as full, so a day one second short still gets its label.
        shouldDrawDayText = duration >= 86400 - 1

        updateLayoutParams {
            // For example, maxWidth 480 and duration 43200 give a width of 240.
            width = (maxWidth * (duration / 86400f)).toInt()
        }
    }

    private val tickRect = RectF()
    private val corners = floatArrayOf(TICK_WIDTH.toFloat(), TICK_WIDTH.toFloat(), TICK_WIDTH.toFloat(), TICK_WIDTH.toFloat(),
        TICK_WIDTH.toFloat(), TICK_WIDTH.toFloat(), TICK_WIDTH.toFloat(), TICK_WIDTH.toFloat())

    init {
        setClipChildren(false)
    }

    override fun dispatchDraw(canvas: Canvas) {
        val width = maxWidth
        val currentWidth = getWidth()
        val currentHeight = getHeight()
        val marginPx = timeZone

        val paint = if (isSelected) {
            whitePaint
        } else {
            cyanPaint
        }

        super.dispatchDraw(canvas)

        val dayOfMonth = DateTimeUtil.getZonedDateTime(startTime * 1000, marginPx).dayOfMonth
        // The label starts left of x = 0, by half the text size for two digits and a quarter for
        // one digit.
        val offset = if (dayOfMonth >= 10) {
            -paint.textSize / 2f
        } else {
            -paint.textSize / 4f
        }

        if(!skipDayText) {
            canvas.drawText(
                "$dayOfMonth",
                offset,
                currentHeight - paint.textSize + SHORT_TICK + recyclerHeightDelta / 2,
                paint
            )
        }

        // Without a label, ticks start at currentWidth % dividerWidth. With width 250 and a
        // divider of 100, ticks fall at 50 and 150, keeping the spacing aligned to the right edge.
        // With a label, ticks start after the text size.
        var currentTick = if(skipDayText) {
            currentWidth % dividerWidth
        }else {
            paint.textSize
        }

        // All ticks are collected into one path and drawn at once
        val path = Path()

        // The loop stops at both maxWidth and the actual width, so a partial day draws only the
        // ticks that fit.
        while (currentTick < width && currentTick < currentWidth) {
            val top = currentHeight - SHORT_TICK + recyclerHeightDelta / 2
            tickRect.set(
                currentTick,
                top - paint.textSize,
                currentTick + TICK_WIDTH,
                currentHeight - paint.textSize
            )

            currentTick += dividerWidth
            path.addRoundRect(tickRect, corners, Path.Direction.CW)
        }

        canvas.drawPath(path, paint)
    }
}
