/*
 * Links a camera id to a camera group id; both are required.
 */
package com.meltelin.android.install.data

data class CameraSite(
    val cameraId: String,
    val cameraGroupId: String,
)
