/*
 * Supplies the same seven temperature bands as TemperatureAlertLevels, expressed in Celsius. It
 * uses Celsius-specific labels but the shared messages and the same colors.
 */
package com.meltelin.android.sensor.model

import com.meltelin.android.R
import com.meltelin.android.sensor.alert.model.AlertLevel

/**
 * It has the same function type as the Fahrenheit list, so either can be passed where a supplier
 * of alert levels is expected.
 */
internal object TemperatureAlertLevelsCelsius : () -> List<AlertLevel> {

    /**
     * Inner edges are the Fahrenheit edges converted by (F − 32) × 5 / 9 and rounded to one
     * decimal; for example, 92 gives 33.3 and 64 gives 17.8. The top edge is 100 rather than the
     * 90 that 194 °F converts to, while -40 is the same in both scales.
     */
    override fun invoke() = listOf(

        AlertLevel(
            R.string.sensor_temperature_high_range_red_label_celsius,
            R.string.sensor_temperature_high_range_red_message,
            R.color.code_red,
            100.0,
            33.3
        ),

        AlertLevel(
            R.string.sensor_temperature_high_range_orange_label_celsius,
            R.string.sensor_temperature_high_range_orange_message,
            R.color.code_orange,
            33.3,
            27.2
        ),

        AlertLevel(
            R.string.sensor_temperature_high_range_yellow_label_celsius,
            R.string.sensor_temperature_high_range_yellow_message,
            R.color.code_yellow,
            27.2,
            25.6
        ),

        AlertLevel(
            R.string.sensor_temperature_green_label_celsius,
            R.string.sensor_temperature_green_message,
            R.color.code_green,
            25.6,
            17.8
        ),

        AlertLevel(
            R.string.sensor_temperature_low_range_yellow_label_celsius,
            R.string.sensor_temperature_low_range_yellow_message,
            R.color.code_light_blue,
            17.8,
            16.1
        ),

        AlertLevel(
            R.string.sensor_temperature_low_range_orange_label_celsius,
            R.string.sensor_temperature_low_range_orange_message,
            R.color.code_blue,
            16.1,
            8.3
        ),

        AlertLevel(
            R.string.sensor_temperature_low_range_red_label_celsius,
            R.string.sensor_temperature_low_range_red_message,
            R.color.code_dark_blue,
            8.3,
            -40.0
        )
    )
}
