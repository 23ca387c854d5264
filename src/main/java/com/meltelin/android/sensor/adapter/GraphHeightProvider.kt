/*
 * Returns the graph height dimension in pixels, rounded to the nearest whole pixel, so 120.5
 * becomes 121.
 */
package com.meltelin.android.sensor.adapter

import android.content.Context
import com.meltelin.android.R
import com.meltelin.core_infra.extensions.dimenFloat
import kotlin.math.roundToInt

class GraphHeightProvider(private val context: Context) : () -> Int {
    override fun invoke(): Int = context.dimenFloat(R.dimen.sensor_reading_graph_height).roundToInt()
}
