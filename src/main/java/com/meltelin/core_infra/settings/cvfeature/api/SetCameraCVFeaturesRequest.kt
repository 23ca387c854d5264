package com.meltelin.core_infra.settings.cvfeature.api

/**
 * Camera API
 * API Model
 */
data class SetCameraCVFeaturesRequest(val cameraId: String, val enabledFeatures: Map<String, Boolean>)
