/*
 * Supplies humidity alert bands spanning 0 to 100, ordered from the highest range down. A green
 * band sits in the middle, with separate high and low warning bands on either side of it.
 */
package com.meltelin.android.sensor.model

import com.meltelin.android.R
import com.meltelin.android.sensor.alert.model.AlertLevel

/**
 * Invoking the object returns the bands, so it fits any parameter typed as a function returning a
 * list of AlertLevel.
 */
internal object HumidityAlertLevels : () -> List<AlertLevel> {

    /**
     * Bounds chain from each band's second number to the next band's first; for example, 80 closes
     * the top band and opens the next. The green band covers 35 to 51, so a reading of exactly 51
     * appears as a bound of both the green band and the high-range yellow band.
     */
    override fun invoke() = listOf(

        AlertLevel(
            R.string.sensor_humidity_high_range_red_label,
            R.string.sensor_humidity_high_range_red_message,
            R.color.code_maroon,
            100.0,
            80.0
        ),

        AlertLevel(
            R.string.sensor_humidity_high_range_orange_label,
            R.string.sensor_humidity_high_range_orange_message,
            R.color.code_purple,
            80.0,
            61.0
        ),

        AlertLevel(
            R.string.sensor_humidity_high_range_yellow_label,
            R.string.sensor_humidity_high_range_yellow_message,
            R.color.code_red,
            61.0,
            51.0
        ),

        AlertLevel(
            R.string.sensor_humidity_green_label,
            R.string.sensor_humidity_green_message,
            R.color.code_green,
            51.0,
            35.0
        ),

        AlertLevel(
            R.string.sensor_humidity_low_range_yellow_label,
            R.string.sensor_humidity_low_range_yellow_message,
            R.color.code_yellow,
            35.0,
            25.0
        ),

        AlertLevel(
            R.string.sensor_humidity_low_range_orange_label,
            R.string.sensor_humidity_low_range_orange_message,
            R.color.code_orange,
            25.0,
            20.0
        ),

        AlertLevel(
            R.string.sensor_humidity_low_range_red_label,
            R.string.sensor_humidity_low_range_red_message,
            R.color.code_red,
            20.0,
            0.0
        )
    )
}
