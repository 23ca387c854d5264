package com.meltelin.android.sensor.event

import com.meltelin.common.models.sensors.VSensor

/**
 * To show or hide the sensor context overlay
 */
data class TimelineSensorContextCameraEvent(val showOverlay: Boolean, val sensor: VSensor?)
