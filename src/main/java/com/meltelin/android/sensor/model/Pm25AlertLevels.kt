/*
 * Supplies four PM2.5 alert bands from red down to green, built anew on each invocation.
 */
package com.meltelin.android.sensor.model

import com.meltelin.android.R
import com.meltelin.android.sensor.alert.model.AlertLevel

internal object Pm25AlertLevels : () -> List<AlertLevel> {

    /**
     * The bands meet at 76, 36 and 12 and reach from 0 up to 1000, so the red band is far wider
     * than the others.
     */
    override fun invoke() = listOf(

        AlertLevel(
            R.string.sensor_pm25_red_label,
            R.string.sensor_pm25_red_message,
            R.color.code_red,
            1000.0,
            76.0
        ),

        AlertLevel(
            R.string.sensor_pm25_orange_label,
            R.string.sensor_pm25_orange_message,
            R.color.code_orange,
            76.0,
            36.0
        ),

        AlertLevel(
            R.string.sensor_pm25_yellow_label,
            R.string.sensor_pm25_yellow_message,
            R.color.code_yellow,
            36.0,
            12.0
        ),

        AlertLevel(
            R.string.sensor_pm25_green_label,
            R.string.sensor_pm25_green_message,
            R.color.code_green,
            12.0,
            0.0
        )
    )
}
