package com.meltelin.core_infra.settings.cvfeature.api

/**
 * Camera API
 * API Model
 */
data class GetCameraCVFeaturesRequest(val cameraId:String): CameraCVFeaturesRequest()
