/*
 * Request body carrying only the camera id for autoFocusCamera.
 */
package com.meltelin.cameras.apis

data class AutoFocusCameraBody(
        val cameraId: String
)
