/*
 * Supplies seven temperature alert bands in Fahrenheit, from a red high range down through green
 * to a red low range. The cold side uses blue tones.
 */
package com.meltelin.android.sensor.model

import com.meltelin.android.R
import com.meltelin.android.sensor.alert.model.AlertLevel

/**
 * It has the same function type as TemperatureAlertLevelsCelsius, so either object can be passed
 * where a list supplier is expected.
 */
internal object TemperatureAlertLevels : () -> List<AlertLevel> {

    /**
     * Bands cover -40 to 194 with shared edges, and green spans 64 to 78.
     * TemperatureAlertLevelsCelsius holds these inner edges as converted values, so a bound
     * changed here no longer matches that list unless it is changed there too.
     */
    override fun invoke() = listOf(

        AlertLevel(
            R.string.sensor_temperature_high_range_red_label,
            R.string.sensor_temperature_high_range_red_message,
            R.color.code_red,
            194.0,
            92.0
        ),

        AlertLevel(
            R.string.sensor_temperature_high_range_orange_label,
            R.string.sensor_temperature_high_range_orange_message,
            R.color.code_orange,
            92.0,
            81.0
        ),

        AlertLevel(
            R.string.sensor_temperature_high_range_yellow_label,
            R.string.sensor_temperature_high_range_yellow_message,
            R.color.code_yellow,
            81.0,
            78.0
        ),

        AlertLevel(
            R.string.sensor_temperature_green_label,
            R.string.sensor_temperature_green_message,
            R.color.code_green,
            78.0,
            64.0
        ),

        AlertLevel(
            R.string.sensor_temperature_low_range_yellow_label,
            R.string.sensor_temperature_low_range_yellow_message,
            R.color.code_light_blue,
            64.0,
            61.0
        ),

        AlertLevel(
            R.string.sensor_temperature_low_range_orange_label,
            R.string.sensor_temperature_low_range_orange_message,
            R.color.code_blue,
            61.0,
            47.0
        ),

        AlertLevel(
            R.string.sensor_temperature_low_range_red_label,
            R.string.sensor_temperature_low_range_red_message,
            R.color.code_dark_blue,
            47.0,
            -40.0
        )
    )
}
