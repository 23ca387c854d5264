/*
 * Stateless helpers for sensor screens: default alert thresholds per reading type, graph top
 * offset per mode, reading text formatting, threshold crossing by linear interpolation, and padded
 * graph bounds. The methods share no state and can be called in any order.
 */
package com.meltelin.android.sensor.helper

import android.content.Context
import android.graphics.PointF

import com.meltelin.android.R
import com.meltelin.android.sensor.adapter.SensorGraphMode
import com.meltelin.android.sensor.model.SensorReadingType
import com.meltelin.core_infra.sensors.util.TemperatureUtil
import com.meltelin.core_ui.extensions.integer.decimalFormat

import kotlin.math.roundToInt

object SensorHelper {
    /**
     * Returns (lower, upper). A null lower means the type has no lower default, and -1 marks any
     * unlisted type. Celsius temperature uses fixed values (12, 30), while the other cases use
     * midpoints, e.g. Fahrenheit (54, 87), humidity (56, 71), TVOC 3500.
     */
    fun getDefaultValueByType(
        useFahrenheit: Boolean,
        sensorReadingType: SensorReadingType
    ): Pair<Int?, Int> {
        return when (sensorReadingType) {
            // Temperature
            SensorReadingType.TEMPERATURE -> {
                if (useFahrenheit) {
                    Pair(
                        getDefaultValue(lower = 47, upper = 61),
                        getDefaultValue(lower = 81, upper = 92)
                    )
                } else {
                    Pair(12, 30)
                }
            }
            // HUMIDITY
            SensorReadingType.HUMIDITY -> {
                Pair(getDefaultValue(lower = 36, upper = 76), getDefaultValue(lower = 61, upper = 80))
            }
            // Noise Level
            SensorReadingType.NOISE_LEVEL -> {
                Pair(null, getDefaultValue(lower = 95, upper = 105))
            }
            // TVOC
            SensorReadingType.TVOC -> {
                Pair(null, getDefaultValue(lower = 2000, upper = 5000))
            }
            //AIR QUALITY INDEX
            SensorReadingType.AIR_QUALITY_INDEX -> {
                Pair(null, getDefaultValue(lower = 150, upper = 200))
            }
            //VAPE INDEX
            SensorReadingType.VAPE_INDEX -> {
                Pair(null, getDefaultValue(lower = 50, upper = 80))
            }
            SensorReadingType.PM25 -> {
                Pair(null, getDefaultValue(lower = 36, upper = 76))
            }
            else -> {
                Pair(null, -1)
            }
        }
    }

    /**
     * Divides by 2.0 so odd sums keep their half, which roundToInt then rounds up: 81 + 92 = 173,
     * giving 86.5 and then 87, where integer division would give 86.
     */
    private fun getDefaultValue(lower: Int, upper: Int): Int {
        return ((lower + upper) / 2.0).roundToInt()
    }

    /**
     * getDimension returns pixels as a float. Only SITE mode uses the smaller top offset.
     */
    fun getGraphTop(context: Context, mode: SensorGraphMode): Float {
        return when (mode) {
            SensorGraphMode.SITE -> {
                context.resources.getDimension(R.dimen.sensor_reading_graph_top_end_without_dates)
            }
            else -> {
                context.resources.getDimension(R.dimen.sensor_reading_graph_top_end)
            }
        }
    }

    /**
     * Null input gives null output. Temperature values are treated as Celsius and converted only
     * when Fahrenheit is preferred. Non-decimal types truncate, so 65.9 becomes "65".
     */
    fun getReadingDecimalFormat(context: Context, readingType: SensorReadingType, value: Double?): String? {
        if (value == null) return null
        return if (readingType == SensorReadingType.TEMPERATURE) {
            if (TemperatureUtil.useFahrenheit(context)) {
                TemperatureUtil.celsiusToFahrenheit(value).decimalFormat()
            } else {
                value.decimalFormat()
            }
        } else {
            if (readingType.decimalValue) {
                value.decimalFormat()
            } else {
                value.toInt().toString()
            }
        }
    }
    
    /**
     * Example: (0,10) to (10,30) with threshold 20 gives slope 2 and x = 0 + 10/2 = 5. If both y
     * values match, the slope is 0 and float division makes x infinite or NaN.
     */
    fun calculateThresholdX(point1: PointF, point2: PointF, thresholdY: Float): PointF {
        // Step 1: Calculate the slope
        val slope: Float = (point2.y - point1.y) / (point2.x - point1.x)
        // Step 2: Linear interpolation to find x at the threshold
        val thresholdX: Float = point1.x + (thresholdY - point1.y) / slope
        return PointF(thresholdX, thresholdY)
    }

    /**
     * Each alert bound that is present replaces the matching sensor bound, pushed outward by 2% of
     * the sensor span. A missing alert bound leaves the sensor bound unpadded. For sensor 0..100
     * and alert 20..null, the result is 18..100.
     */
    fun getMinAndMaxForSensorReading(sensorRange: SensorRange, alertRange : SensorNullRange) : SensorRange {
        // 2% extra space for the range
        val offset = (sensorRange.upperBound - sensorRange.lowerBound) * 0.02

        val lowBound = alertRange.lowerBound?.minus(offset) ?: sensorRange.lowerBound

        val upperBound = alertRange.upperBound?.plus(offset) ?: sensorRange.upperBound

        return SensorRange(lowerBound = lowBound, upperBound = upperBound)
    }
}
