/*
 * Supplies four noise level alert bands, ordered from red at the top down to green. Each band has
 * a label, a message, a color and two bounds.
 */
package com.meltelin.android.sensor.model

import com.meltelin.android.R
import com.meltelin.android.sensor.alert.model.AlertLevel

internal object NoiseLevelAlertLevels : () -> List<AlertLevel> {

    /**
     * Bounds chain contiguously from 120 down to 20. The green band stops at 20 rather than 0, so
     * readings under 20 fall outside every listed band.
     */
    override fun invoke() = listOf(

        AlertLevel(
            R.string.sensor_noise_levels_red_label,
            R.string.sensor_noise_levels_red_message,
            R.color.code_red,
            120.0,
            105.0
        ),

        AlertLevel(
            R.string.sensor_noise_levels_orange_label,
            R.string.sensor_noise_levels_orange_message,
            R.color.code_orange,
            105.0,
            95.0
        ),

        AlertLevel(
            R.string.sensor_noise_levels_yellow_label,
            R.string.sensor_noise_levels_yellow_message,
            R.color.code_yellow,
            95.0,
            85.0
        ),

        AlertLevel(
            R.string.sensor_noise_levels_green_label,
            R.string.sensor_noise_levels_green_message,
            R.color.code_green,
            85.0,
            20.0
        )
    )
}
