/*
 * Supplies the air quality index alert bands as a list of AlertLevel entries. Each entry pairs a
 * label string, a message string and a color resource with two numeric bounds. The bands run from
 * maroon at the top down to green at the bottom.
 */
package com.meltelin.android.sensor.model

import com.meltelin.android.R
import com.meltelin.android.sensor.alert.model.AlertLevel

/**
 * Implements a no-argument function type, so the object itself can be passed wherever a supplier
 * of alert levels is expected.
 */
internal object AirQualityIndexAlertLevels : () -> List<AlertLevel> {

    /**
     * Each call builds a new list. The second bound of every band equals the first bound of the
     * next, so 0 to 500 is covered without gaps.
     */
    override fun invoke() = listOf(

        AlertLevel(
            R.string.sensor_air_quality_maroon_label,
            R.string.sensor_air_quality_maroon_message,
            R.color.code_maroon,
            500.0,
            300.0
        ),

        AlertLevel(
            R.string.sensor_air_quality_purple_label,
            R.string.sensor_air_quality_purple_message,
            R.color.code_purple,
            300.0,
            200.0
        ),

        AlertLevel(
            R.string.sensor_air_quality_red_label,
            R.string.sensor_air_quality_red_message,
            R.color.code_red,
            200.0,
            150.0
        ),

        AlertLevel(
            R.string.sensor_air_quality_orange_label,
            R.string.sensor_air_quality_orange_message,
            R.color.code_orange,
            150.0,
            100.0
        ),

        AlertLevel(
            R.string.sensor_air_quality_yellow_label,
            R.string.sensor_air_quality_yellow_message,
            R.color.code_yellow,
            100.0,
            50.0
        ),

        AlertLevel(
            R.string.sensor_air_quality_green_label,
            R.string.sensor_air_quality_green_message,
            R.color.code_green,
            50.0,
            0.0
        )
    )
}
