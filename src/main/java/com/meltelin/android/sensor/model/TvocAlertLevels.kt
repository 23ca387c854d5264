/*
 * Supplies four TVOC alert bands from red down to green, with contiguous bounds.
 */
package com.meltelin.android.sensor.model

import com.meltelin.android.R
import com.meltelin.android.sensor.alert.model.AlertLevel

internal object TvocAlertLevels : () -> List<AlertLevel> {

    /**
     * Edges sit at 5000, 2000 and 500 within 0 to 60000. The bands widen sharply toward the top:
     * from green to red they are 500, 1500, 3000 and 55000 units wide.
     */
    override fun invoke() = listOf(

        AlertLevel(
            R.string.sensor_tvoc_red_label,
            R.string.sensor_tvoc_red_message,
            R.color.code_red,
            60000.0,
            5000.0
        ),

        AlertLevel(
            R.string.sensor_tvoc_orange_label,
            R.string.sensor_tvoc_orange_message,
            R.color.code_orange,
            5000.0,
            2000.0
        ),

        AlertLevel(
            R.string.sensor_tvoc_yellow_label,
            R.string.sensor_tvoc_yellow_message,
            R.color.code_yellow,
            2000.0,
            500.0
        ),

        AlertLevel(
            R.string.sensor_tvoc_green_label,
            R.string.sensor_tvoc_green_message,
            R.color.code_green,
            500.0,
            0.0
        )
    )
}
