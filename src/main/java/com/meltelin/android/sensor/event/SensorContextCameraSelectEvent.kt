package com.meltelin.android.sensor.event

/**
 * Requests selecting a camera for the sensor context
 */
data class SensorContextCameraSelectEvent(val cameraId: String?): Any()
