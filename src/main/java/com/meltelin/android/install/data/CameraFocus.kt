/*
 * Holds a camera id with an integer position; equality compares both fields.
 */
package com.meltelin.android.install.data

data class CameraFocus(
    val cameraId: String,
    val position: Int,
)
