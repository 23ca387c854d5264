/*
 * Single constant for sensor graph code, stored as the fraction 0.69f.
 */
package com.meltelin.android.sensor.helper

object SensorConstants {
    const val SENSOR_GRAPH_SCREEN_USAGE_PERCENTAGE: Float = 0.69f
}
