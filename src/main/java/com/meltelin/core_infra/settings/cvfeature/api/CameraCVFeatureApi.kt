/*
 * Retrofit interface for reading and writing a camera's enabled CV features: both calls are
 * suspending POSTs that take per-call headers and a nullable request body and return
 * EnabledCVFeatures.
 */
package com.meltelin.core_infra.settings.cvfeature.api

import com.meltelin.cameras.cv.EnabledCVFeatures

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface CameraCVFeatureApi {
    @POST("https://provision.command.example/camera/cv/get_enabled_features")
    suspend fun getCameraCVFeaturesRequest(
        @HeaderMap headerMap: Map<String, String>,
        @Body body: GetCameraCVFeaturesRequest?
    ): EnabledCVFeatures

    @POST("https://provision.command.example/camera/cv/set_enabled_features")
    suspend fun setCameraCVFeaturesRequest(
        @HeaderMap headerMap: Map<String, String>,
        @Body body: SetCameraCVFeaturesRequest?
    ): EnabledCVFeatures
}
