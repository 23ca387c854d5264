/*
 * Pairs a camera id with a rotation value held as a string.
 */
package com.meltelin.android.install.data

data class CameraRotation(
    val cameraId: String,
    val rotate: String,
)
