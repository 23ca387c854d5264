/*
 * Draws dashed horizontal alert-threshold lines with value labels over a sensor graph that stacks
 * one band per reading type. addLines turns each type's alert bounds into y positions and stores
 * them in linePaths and timeTextList, dispatchDraw paints both lists, and clearPath empties them.
 * sensorReadingTypes must be set before addLines, since a null list adds nothing, and its order
 * decides which band each type occupies.
 */
package com.meltelin.android.sensor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PointF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.meltelin.android.R
import com.meltelin.android.sensor.adapter.SensorGraphMode
import com.meltelin.android.sensor.helper.SensorHelper
import com.meltelin.android.sensor.model.SensorReadingType
import com.meltelin.core_infra.extensions.dimenFloat
import com.meltelin.core_infra.sensors.VSensorAlertConfig
import com.meltelin.core_ui.extensions.integer.decimalFormat
import com.meltelin.core_ui.extensions.integer.dpToPxFloat

class GraphThresholdOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle) {
    private val sensorGraphVerticalPadding =
        context.dimenFloat(R.dimen.sensor_reading_vertical_padding)
    private val sensorGraphHeight = context.dimenFloat(R.dimen.sensor_reading_graph_height)
    /**
     * Usable height of one band: the full band height minus the vertical padding at both top and
     * bottom.
     */
    private val paddedSensorHeight = sensorGraphHeight - sensorGraphVerticalPadding * 2
    /**
     * Lines start this far from the left edge, leaving room for the value labels, which are drawn
     * at x = timeTextSize.
     */
    private val textSpace = 48.dpToPxFloat
    private val timeTextSize = 10.dpToPxFloat
    /**
     * Each entry pairs a formatted threshold value with the baseline point where it is drawn;
     * filled alongside linePaths.
     */
    private val timeTextList = mutableListOf<Pair<String, PointF>>()
    private val greyPaint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.grey_level_3)
            isAntiAlias = true
            style = Paint.Style.STROKE
            pathEffect = DashPathEffect(
                floatArrayOf(1.dpToPxFloat, 3.dpToPxFloat), 0F
            )
        }
    }
    /**
     * Start points of the threshold lines; each line runs horizontally from here to the view's
     * right edge.
     */
    private val linePaths = mutableListOf<PointF>()
    private val timePaint by lazy {
        TextPaint().apply {
            color = ContextCompat.getColor(context, R.color.grey_level_4)
            isAntiAlias = true
            textSize = timeTextSize
        }
    }

    var sensorReadingTypes: List<SensorReadingType>? = null

    fun addLines(configs: List<VSensorAlertConfig>, mode: SensorGraphMode) {
        // Both lists are rebuilt from scratch, so a repeated call replaces the drawn thresholds
        // instead of adding to them.
        linePaths.clear()
        timeTextList.clear()
        // Top of the current reading type's band; it advances by one band height per type.
        var topPoint = SensorHelper.getGraphTop(context, mode)
        val readingTypeMap = SensorReadingType.getAlertConfigMap(configs)
        sensorReadingTypes?.forEach { readingType ->
            val alertConfig = readingTypeMap[readingType]
            val alertRange = readingType.getSensorAlertRange(context, alertConfig)
            val sensorRange = readingType.getSensorRange(context)

            // The axis bounds for this band are derived from both the sensor range and the alert
            // range.
            val minAndMaxForSensorReading =
                SensorHelper.getMinAndMaxForSensorReading(
                    sensorRange, alertRange
                )
            val minimum = minAndMaxForSensorReading.lowerBound
            val maximum = minAndMaxForSensorReading.upperBound

            val upper = alertRange.upperBound
            val lower = alertRange.lowerBound
            upper?.let {
                // Decimal types show a formatted decimal; others drop the fraction with toInt, so
                // 21.7 shows as 21.
                val text = if (readingType.decimalValue) {
                    it.decimalFormat()
                } else {
                    it.toInt().toString()
                }

                // Vertical position of the upper threshold line within this reading's graph
                val charTopHalf = (it - minimum) / (maximum - minimum)
                // Higher values sit nearer the top: with minimum 0, maximum 100 and a threshold of
                // 80, the fraction is 0.8 and the line lands at topPoint + padding + 0.2 ×
                // paddedSensorHeight.
                val topHalf =
                    (topPoint + sensorGraphVerticalPadding + paddedSensorHeight * (1 - charTopHalf)).toFloat()

                linePaths.add(PointF(textSpace, topHalf))
                // The label baseline sits 4dp below the line's y.
                timeTextList.add(
                    Pair(text, PointF(timeTextSize, topHalf + 4.dpToPxFloat))
                )
            }
            lower?.let {
                val text = if (readingType.decimalValue) {
                    it.decimalFormat()
                } else {
                    it.toInt().toString()
                }

                // Vertical position of the lower threshold line, computed like the upper one
                val charBottomHalf = (it - minimum) / (maximum - minimum)
                val bottomHalf =
                    (topPoint + sensorGraphVerticalPadding + paddedSensorHeight * (1 - charBottomHalf)).toFloat()

                timeTextList.add(Pair(text, PointF(timeTextSize, bottomHalf + 4.dpToPxFloat)))
                linePaths.add(PointF(textSpace, bottomHalf))
            }
            // Advances even when this type has no thresholds, so each band stays matched to its
            // position in sensorReadingTypes.
            topPoint += sensorGraphHeight
        }
    }

    /**
     * Labels are painted before lines, and each line's end is read from the current width at draw
     * time.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        for ((str, point) in timeTextList) {
            canvas.drawText(str, point.x, point.y, timePaint)
        }
        for (graphLine in linePaths) {
            canvas.drawLine(graphLine.x, graphLine.y, width.toFloat(), graphLine.y, greyPaint)
        }
    }

    fun clearPath() {
        timeTextList.clear()
        linePaths.clear()
    }
}
