/*
 * Only cameraId is required; label, lat, lon and angle fall back to defaults.
 */
package com.meltelin.android.install.data

data class CameraLocation(
    val cameraId: String,
    val label: String = "",
    val lat: Double = 0.0,
    val lon: Double = 0.0,
    val angle: Double = 0.0
)
