package com.meltelin.android.sensor.event

import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.sensors.VSensor

/**
 * The camera (or none) selected for the sensor
 */
data class SensorContextCameraSelectedEvent(val camera: Camera?, val sensor: VSensor): Any()
