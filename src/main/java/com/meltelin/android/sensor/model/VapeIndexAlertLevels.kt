/*
 * Supplies four vape index alert bands covering 0 to 100, from red at the top down to green.
 */
package com.meltelin.android.sensor.model

import com.meltelin.android.R
import com.meltelin.android.sensor.alert.model.AlertLevel

internal object VapeIndexAlertLevels : () -> List<AlertLevel> {

    /**
     * Edges at 80, 50 and 10 are shared by neighbouring bands. For example, a reading of 30 falls
     * only within the yellow band's 10 to 50 span.
     */
    override fun invoke() = listOf(

        AlertLevel(
            R.string.sensor_vape_index_red_label,
            R.string.sensor_vape_index_red_message,
            R.color.code_red,
            100.0,
            80.0
        ),

        AlertLevel(
            R.string.sensor_vape_index_orange_label,
            R.string.sensor_vape_index_orange_message,
            R.color.code_orange,
            80.0,
            50.0
        ),

        AlertLevel(
            R.string.sensor_vape_index_yellow_label,
            R.string.sensor_vape_index_yellow_message,
            R.color.code_yellow,
            50.0,
            10.0
        ),

        AlertLevel(
            R.string.sensor_vape_index_green_label,
            R.string.sensor_vape_index_green_message,
            R.color.code_green,
            10.0,
            0.0
        )
    )
}
