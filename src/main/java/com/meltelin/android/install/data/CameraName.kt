/*
 * Pairs a camera id with a name that may be null.
 */
package com.meltelin.android.install.data

data class CameraName(
    val cameraId: String,
    val name: String?,
)
