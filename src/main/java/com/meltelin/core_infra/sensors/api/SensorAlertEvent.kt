/*
 * Holds one alert event read from JSON by Moshi, with the raw `endTime` key stored in `_endTime`
 * and exposed through the computed `endTime` property. The localized getters treat the stored
 * values as Celsius. They convert to Fahrenheit only when the reading is `calibrated_temperature`
 * and Fahrenheit is preferred, and leave every other reading unchanged. The overloads that take a
 * `Context` look up that preference through `TemperatureUtil`.
 */
package com.meltelin.core_infra.sensors.api

import android.content.Context
import android.os.Parcelable
import com.squareup.moshi.Json
import com.meltelin.core_infra.sensors.util.TemperatureUtil
import com.meltelin.core_infra.util.toTimeSec
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SensorAlertEvent(
    val alertConfigId: String,
    val endNotificationSent: Boolean,
    @Json(name = "endTime")
    val _endTime: Long,
    val isAboveMaxEvent: Boolean?,
    val maxValue: Double?,
    val mostExtremeValue: Double?,
    val startTime: Long,
    val threshold: Double?
) : Parcelable {
    // An end time of -1 falls back to the current time in seconds
    val endTime: Long
        get() = if (_endTime == -1L) System.currentTimeMillis().toTimeSec() else _endTime

    /**
     * Resolves the unit preference from the context, then hands the work to the Boolean overload
     * so the rule lives in one place.
     */
    fun getMaxValueLocalized(context: Context, sensorReading: String): Double? {
        return getMaxValueLocalized(TemperatureUtil.useFahrenheit(context), sensorReading)
    }

    /**
     * Works without a Context, so callers that already know the preference can use it; a null
     * `maxValue` is handed to the converter as it is.
     */
    fun getMaxValueLocalized(useFahrenheit: Boolean, sensorReading: String): Double? {
        return if (sensorReading == "calibrated_temperature" && useFahrenheit) {
            TemperatureUtil.celsiusToFahrenheit(maxValue)
        } else {
            maxValue
        }
    }

    /**
     * Repeats the unit rule inline rather than going through a Boolean overload, so a change to
     * the rule must be made here too.
     */
    fun getMostExtremeValueLocalized(context: Context, sensorReading: String): Double? {
        return if (sensorReading == "calibrated_temperature" && TemperatureUtil.useFahrenheit(context)) {
            TemperatureUtil.celsiusToFahrenheit(mostExtremeValue)
        } else {
            mostExtremeValue
        }
    }

    /**
     * Applies the same rule to `threshold`; a reading such as `humidity` always returns the stored
     * value.
     */
    fun getThresholdLocalized(context: Context, sensorReading: String): Double? {
        return if (sensorReading == "calibrated_temperature" && TemperatureUtil.useFahrenheit(context)) {
            TemperatureUtil.celsiusToFahrenheit(threshold)
        } else {
            threshold
        }
    }
}
