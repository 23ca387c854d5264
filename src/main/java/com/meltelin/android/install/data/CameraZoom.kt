/*
 * Holds a camera id and integer position, the same shape as CameraFocus.
 */
package com.meltelin.android.install.data

data class CameraZoom(
    val cameraId: String,
    val position: Int,
)
