/*
 * Request body carrying the single camera id sent to the identify endpoint.
 */
package com.meltelin.core_infra.settings.camera.api

data class CameraIdentifyRequest(val cameraId: String)
