/*
 * Wraps a single camera id string in a one-field data class.
 */
package com.meltelin.android.install.data

data class CameraIdBody(val cameraId: String,)
