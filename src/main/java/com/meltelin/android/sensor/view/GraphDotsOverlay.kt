/*
 * Draws the newest reading of each sensor reading type as one dot at the right edge of a graph.
 * Each type gets its own horizontal band of sensorGraphHeight, stacked downward. moveDots clears
 * every path and rebuilds one circle per type with a reading, into either that index's regular
 * path or its red path. It then calls invalidate, and dispatchDraw paints the mask column, the
 * regular dots and the red dots. Set sensorReadingTypes and sensorAlertConfigs before calling
 * moveDots; while the types list is null, no dots are built.
 */
package com.meltelin.android.sensor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.meltelin.android.R
import com.meltelin.android.sensor.adapter.SensorGraphMode
import com.meltelin.android.sensor.helper.SensorHelper
import com.meltelin.android.sensor.model.SensorReadingType
import com.meltelin.core_infra.extensions.dimenFloat
import com.meltelin.core_infra.sensors.VSensorAlertConfig
import com.meltelin.core_infra.sensors.api.SensorReading
import com.meltelin.core_ui.extensions.integer.dpToPxFloat

/**
 * Graph dots and alert dots
 *
 * This class holds the drawings in the graph:
 * - The dots line, regular and red when the reading is in alert
 * - The mask after the newest dot
 */
class GraphDotsOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {
    /**
     * Padding is applied at both the top and bottom of a band, so dots move within
     * sensorGraphHeight minus twice this value.
     */
    private val sensorGraphVerticalPadding: Float =
        context.dimenFloat(R.dimen.sensor_reading_vertical_padding)
    private val sensorGraphHeight: Float = context.dimenFloat(R.dimen.sensor_reading_graph_height)
    /**
     * Keyed by each type's index in sensorReadingTypes.
     */
    private val dotsPath by lazy { mutableMapOf<Int, Path>() }/* dot line path */
    /**
     * Receives a dotSize-wide rectangle spanning 8dp above and below each mid-band dot.
     */
    private val dotsMaskPath by lazy { mutableMapOf<Int, Path>() }/* mask for line */
    /**
     * A dotSize-wide column at the right edge, running from the first band's top to the bottom of
     * the view.
     */
    private val dotsFakeMaskPath by lazy { Path() }/* newest mask that goes behind the newest dot */
    private val dotsRedPath by lazy { mutableMapOf<Int, Path>() }/* dot warning line path */

    /**
     * This works out to a 2.5dp radius, in pixels.
     */
    private val dotSize: Float = 2.dpToPxFloat + 1.dpToPxFloat / 2
    private val dotsPaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(
                context, R.color.accent_cyan_light
            )
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
        }
    }
    private val dotsMaskPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = ContextCompat.getColor(
                context, R.color.grey_level_6
            )
            style = Paint.Style.FILL_AND_STROKE
            // With SRC_ATOP, the mask colour only lands on pixels that are already drawn, so it
            // tints what lies under the column instead of filling empty space.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        }
    }
    private val dotsRedPaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.accent_red_on_light)
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
        }
    }

    var sensorReadingTypes: List<SensorReadingType>? = null
    var sensorAlertConfigs: Map<SensorReadingType, VSensorAlertConfig>? = null

    /**
     * The mask is painted first and red dots last, so a red dot covers a regular dot drawn at the
     * same spot.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        canvas.drawPath(dotsFakeMaskPath, dotsMaskPaint)
        dotsPath.values.forEach {
            canvas.drawPath(it, dotsPaint)
        }
        dotsRedPath.values.forEach {
            canvas.drawPath(it, dotsRedPaint)
        }
    }

    fun moveDots(
        lastSensorReadings: Pair<SensorReading?, SensorReading?>,
        mode: SensorGraphMode
    ) {
        // Because the paths are cleared first, a null newest reading leaves the overlay blank
        // after invalidate.
        clearPath()
        val (lastSensorReading, resultSensorReading) = lastSensorReadings
        if (resultSensorReading == null) {
            invalidate()
            return
        }
        // This starts at the first band's top for the mode and moves down one band per type.
        var graphTop = SensorHelper.getGraphTop(context, mode)

        // Add fake mask
        dotsFakeMaskPath.addRect(
            RectF(
                width - dotSize,
                graphTop,
                width.toFloat(),
                height.toFloat()
            ),
            Path.Direction.CW
        )

        sensorReadingTypes?.forEachIndexed { index, sensorReadingType ->
            val sensorReading =
                sensorReadingType.getSensorReading(resultSensorReading, context)
            if (sensorReading != null) {
                val path = dotsPath.getOrPut(index) { Path() }
                val maskPath = dotsMaskPath.getOrPut(index) { Path() }
                val redPath = dotsRedPath.getOrPut(index) { Path() }
                val sensorAlertConfig = sensorAlertConfigs?.get(sensorReadingType)
                val alertEnabled =
                    Pair(sensorAlertConfig?.minThreshold != null, sensorAlertConfig?.threshold != null)
                if (sensorReadingType.dialMode != SensorReadingType.DialMode.NONE) {
                    addDot(
                        sensorReadingType,
                        sensorAlertConfig,
                        graphTop,
                        sensorReading,
                        path,
                        redPath,
                        alertEnabled
                    )
                } else {
                    // Types with DialMode.NONE sit at mid-band and use only the high-threshold
                    // flag.
                    addMidDot(
                        graphTop,
                        path,
                        sensorReading,
                        lastSensorReading?.let {
                            sensorReadingType.getSensorReading(
                                lastSensorReading,
                                context
                            )
                        },
                        maskPath,
                        redPath,
                        alertEnabled.second
                    )
                }
            }
            // The band advances even when a type has no reading, so each type keeps the band given
            // by its index.
            graphTop += sensorGraphHeight
        }
        invalidate()
    }

    /**
     * The circle's centre sits one radius in from the right edge, so the whole dot stays inside
     * the view.
     */
    private fun addDotToPath(path: Path, maskPath: Path?, bottomOfPrevious: Float) {
        maskPath?.addRect(
            RectF(
                width - dotSize,
                bottomOfPrevious - 8.dpToPxFloat,
                width.toFloat(),
                8.dpToPxFloat + bottomOfPrevious
            ),
            Path.Direction.CW
        )
        path.addCircle(
            width.toFloat() - dotSize, bottomOfPrevious, dotSize, Path.Direction.CW
        )
    }

    private fun addDot(
        readingType: SensorReadingType,
        alertConfig: VSensorAlertConfig?,
        top: Float,
        currentRawValue: Double?,
        path: Path,
        redPath: Path,
        alertEnabled: Pair<Boolean, Boolean>
    ) {
        // A null value adds no dot.
        if (currentRawValue == null) return
        val sensorAlertRange = readingType.getSensorAlertRange(context, alertConfig)
        val sensorRange = readingType.getSensorRange(context)
        val chartRange = SensorHelper.getMinAndMaxForSensorReading(
            sensorRange,
            sensorAlertRange
        )
        val minToChartTo = chartRange.lowerBound
        val maxToChartTo = chartRange.upperBound
        // The alert bounds, where set, decide whether the dot turns red; the chart bounds above
        // only set the vertical scale.
        val min = sensorAlertRange.lowerBound ?: sensorRange.lowerBound
        val max = sensorAlertRange.upperBound ?: sensorRange.upperBound

        val graphPosition = top + sensorGraphVerticalPadding
        val shouldBeTop = currentRawValue >= max
        // If min and max are equal, a value at that bound counts as top, not bottom.
        val shouldBeBottom = !shouldBeTop && currentRawValue <= min
        // Our dots don't have padding TOP and BOTTOM, so lets add that
        // 0 is the top of the graph area and 1 is its bottom
        val percentage = (1.0 - ((currentRawValue - minToChartTo) / (maxToChartTo - minToChartTo)))
            .coerceAtLeast(
                0.0
            ).coerceAtMost(1.0)

        // Example: top 0, padding 8, height 100, chart range 0..100, value 25. The percentage is 1
        // - 0.25 = 0.75, so y = 8 + 84 × 0.75 = 71. Values outside the chart range clamp to the
        // band's padded top or bottom.
        val bottomOfPrevious =
            (graphPosition + (sensorGraphHeight - (2 * sensorGraphVerticalPadding)) * percentage).toFloat()
        // Since && binds tighter than ||, the dot is red when a low alert is set and the value is
        // at or below min, or a high alert is set and the value is at or above max.
        if (alertEnabled.first && shouldBeBottom || alertEnabled.second && shouldBeTop) {
            addDotToPath(redPath, null, bottomOfPrevious)
        } else {
            addDotToPath(path, null, bottomOfPrevious)
        }
    }

    private fun addMidDot(
        top: Float,
        path: Path,
        currentRawValue: Double?,
        lastRawValue: Double?,
        maskPath: Path,
        redPath: Path,
        alertEnabled: Boolean
    ) {
        val bottomOfGraph = top + sensorGraphHeight - sensorGraphVerticalPadding
        val topOfGraph = top + sensorGraphVerticalPadding
        // This is the vertical centre of the band: top plus half of sensorGraphHeight.
        val bottomOfPrevious = (bottomOfGraph + topOfGraph) / 2
        // A value of exactly 1.0 in either the current or the previous reading turns the dot red.
        if (alertEnabled && (currentRawValue == 1.0 || lastRawValue == 1.0)) {
            addDotToPath(redPath, maskPath, bottomOfPrevious)
        } else {
            addDotToPath(path, maskPath, bottomOfPrevious)
        }
    }

    /**
     * The maps are emptied rather than reset, so the next moveDots creates fresh Paths through
     * getOrPut; the single mask Path is reset in place.
     */
    fun clearPath() {
        dotsPath.clear()
        dotsRedPath.clear()
        dotsMaskPath.clear()
        dotsFakeMaskPath.reset()
    }
}
