/*
 * Stores the time scale chosen for the sensor detail graph in the user's shared preferences and
 * reads it back, using the default scale's seconds when nothing has been saved yet.
 */
package com.meltelin.android.sensor.perferences

import android.content.Context
import android.content.SharedPreferences

import com.meltelin.android.R
import com.meltelin.android.sensor.view.SensorGraphScale
import com.meltelin.android.widget.VKUserPreferences

import javax.inject.Inject

class SensorPreferences @Inject constructor(
    userPreferences: SharedPreferences,
    context: Context
) : VKUserPreferences(userPreferences) {
    /**
     * The key is resolved once from a string resource when the object is built.
     */
    private val sensorDetailScaleKey = context.applicationContext
        .getString(R.string.preference_key_sensor_detail_scale)

    private val sensorDetailScaleDefaultValue = SensorGraphScale.DEFAULT_SCALE.scaleInTimeSec

    /**
     * Read from preferences on every access, so an update is visible on the next read.
     */
    val sensorDetailScale: Long
        get() = userPreferences.getLong(sensorDetailScaleKey, sensorDetailScaleDefaultValue)

    /**
     * apply writes to disk in the background, but the in-memory value changes at once, so the next
     * read of sensorDetailScale already returns it.
     */
    fun updateSensorDetailScale(scaleInTimeSec: Long) {
        userPreferences
            .edit()
            .putLong(sensorDetailScaleKey, scaleInTimeSec)
            .apply()
    }
}
