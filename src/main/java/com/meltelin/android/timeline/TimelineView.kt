package com.meltelin.android.timeline

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.meltelin.android.R
import com.meltelin.core_infra.util.DateTimeUtil
import com.meltelin.core_ui.extensions.integer.dpToPx

import kotlin.math.roundToInt

import org.threeten.bp.ZoneId

/**
 * Timeline view for the recycler view that displays the scrollable timeline
 *
 * @see TimelineViewHolder
 */
class TimelineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    companion object {
        /**
         * Minutes divisible by this value get a tall tick, so quarter-hour marks stand out.
         */
        private const val TICK_MOD = 15
        private val TICK_WIDTH = 1.dpToPx
        private val SHORT_TICK = 3.dpToPx
        private val TALL_TICK = 6.dpToPx
    }

    init {
        clipChildren = false
    }

    /**
     * 每分钟所占的宽度（像素）
     */
    private val dividerWidth: Float
        get() {
            // Screen width / number_of_minutes_in_an_hour
            // Pixels per minute, where maxWidth spans one hour: a maxWidth of 1200 gives 20.
            return maxWidth.toFloat() / 60
        }

    /**
     * 是否跳过绘制小时文字
     */
    private val skipHourText: Boolean
        get() = !shouldDrawHourText && !isLastHour

    /** 当前分钟的缓冲宽度（像素） */
    private var buffer: Float = 0f
    /** 是否是当前分钟的开始时间 */
    private var isPerfectStart: Boolean = false

    /**
     * When true, the hour text is drawn even if the duration is too short for it.
     */
    var isLastHour = false

    /** 最大宽度（像素） */
    var maxWidth: Int = -1

    /** 开始时间秒 */
    var startTime: Long = -1L

    /** 时区 */
    var timeZone = ZoneId.systemDefault()


    /** 开始时间到该分钟结束的秒数 */
    private var perfectEndDelta: Long = -1L
    /** 是否显示小时时间 */
    private var shouldDrawHourText = false

    private val textPaint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.grey_level_6)
            textSize = resources.getDimension(R.dimen.timeline_tick_text_size)
            // Alpha is set after the colour because setting a colour also replaces the alpha.
            alpha = (.7f * 255).toInt()
        }
    }
    private val tickPaint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.grey_level_6)
            isAntiAlias = true
            alpha = (.7f * 255).toInt()
        }
    }
    private val tickRect = RectF()
    /** 刻度的圆角半径 */
    private val corners = floatArrayOf(
        1.dpToPx.toFloat(),
        1.dpToPx.toFloat(),
        1.dpToPx.toFloat(),
        1.dpToPx.toFloat(),
        1.dpToPx.toFloat(),
        1.dpToPx.toFloat(),
        1.dpToPx.toFloat(),
        1.dpToPx.toFloat()
    )

    /** 根据视频时长设置当前view的宽度，每小时一个maxWidth */
    fun setDuration(duration: Long) {
        val params = layoutParams as ViewGroup.LayoutParams
        // The width scales with the duration: a maxWidth of 1200 and a duration of 1800 give 600
        // px.
        val widthInPixels = (maxWidth * (duration / 3600f))
        val numberOfTicks = (widthInPixels / dividerWidth).roundToInt()
        val paddedWidth = dividerWidth * numberOfTicks
        val zonedDateTime = DateTimeUtil.getZonedDateTime(startTime * 1000L, timeZone)

        // getting the safe endTime
        // We will be incrementing a minute per offset
        // for the ticks.
        perfectEndDelta = DateTimeUtil.getEndOfMinute(zonedDateTime).toEpochSecond() -
                zonedDateTime.toEpochSecond()

        // If our perfect end delta is exactly 60, it means our startTime is a 'perfect' start
        // e.g. 1:00:00AM or 1:02:00PM
        isPerfectStart = perfectEndDelta == 60L

        // A start at 1:00:45 leaves 15 s to the minute mark, so the buffer is 15/60 * 20 = 5 px,
        // and the first tick is drawn there.
        buffer = if (isPerfectStart) {
            0f
        } else {
            // Get the difference in seconds and convert to a fraction by dividing by 60
            // After dividing by 60, multiply by dividerWidth to get the space consumed
            // by the time.
            (perfectEndDelta.toFloat() / 60) * dividerWidth
        }

        // if our buffer is not 0, the difference between the divider width and
        // the buffer will be the space consumed by the remaining time till 60
        // subtract it from (num ticks * width)
        val bufferOffset = if (buffer != 0f) {
            // This is the part of the first minute before startTime: 20 - 5 = 15 px.
            dividerWidth - buffer
        } else 0f

        val finalWidth = if (isPerfectStart) {
            widthInPixels
        } else {
            // Trims the rounded tick width by the time already passed: 600 - 15 = 585 px.
            paddedWidth - bufferOffset
        }
        // 设置当前view的宽度（像素）
        params.width = finalWidth.toInt()
        // Assigning layoutParams again requests a new layout with the new width.
        layoutParams = params

        // If it's less than 60, skip otherwise the text will overlap.
        shouldDrawHourText = duration >= 3599
    }

    override fun dispatchDraw(canvas: Canvas) {
        val localMaxWidth = this.maxWidth
        val currentWidth = width
        val localHeight = height

        // Children such as the overlays are drawn first, so the text and ticks below paint over
        // them.
        super.dispatchDraw(canvas)

        var tickNumber: Float

        val localStartTimestamp = this.startTime * 1000
        val zonedDateTime = DateTimeUtil.getZonedDateTime(localStartTimestamp, timeZone)
        // Normal behaviour is basically the safe end time fetched
        // with minutes starting from endTime's minute
        val endTime = DateTimeUtil.getEndOfMinute(zonedDateTime)
        // Uses a 12-hour clock, where hours 0 and 12 both show as 12.
        val time = (zonedDateTime.hour % 12).let { if (it == 0) 12 else it }

        // Draw the hour text
        if (!skipHourText) {

            // A negative x pulls the text left of the view's start, and two-digit hours are moved
            // further left.
            val xPos = -textPaint.textSize / if (time >= 10) 2 else 4

            canvas.drawText(
                time.toString(),  // The text
                xPos, // The x coordinate
                localHeight - (TALL_TICK * 2).toFloat(), //The y coordinate
                textPaint // The paint
            )
        }
        // The x position of the first tick
        tickNumber = this.buffer

        // If it's a perfect hour we draw from zoneDateTime,
        // otherwise endTime
        var startValue = if (isPerfectStart) zonedDateTime.minute else endTime.minute

        // All ticks are collected into one path and drawn with a single call.
        val tickPath = Path()
        // Ticks sit at buffer + k * dividerWidth and stop at the smaller of maxWidth and the
        // actual width.
        while (tickNumber <= localMaxWidth && tickNumber <= currentWidth) {
            // if the current tick's minute is a multiple of TICK_MOD we draw
            // a tall tick for it
            val height = (localHeight - when ((startValue) % TICK_MOD) {
                // startValue can pass 59; because 60 is a multiple of 15, tall ticks still fall on
                // quarter hours.
                0 -> TALL_TICK
                else -> SHORT_TICK
            })
            // set the tick coords
            tickRect[tickNumber, localHeight.toFloat(), tickNumber + TICK_WIDTH] =
                height.toFloat()
            tickNumber += dividerWidth
            startValue++
            tickPath.addRoundRect(tickRect, corners, Path.Direction.CW)
        }
        canvas.drawPath(tickPath, tickPaint)
    }
}
