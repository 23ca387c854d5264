/*
 * Declares one Retrofit POST that sends caller-supplied auth headers and a camera id body; its
 * full URL overrides any base URL.
 */
package com.meltelin.core_infra.settings.camera.api

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface CameraSettingsApi {
    @POST("https://provision.camera-service.example/camera/identify")
    suspend fun cameraIdentify(
        @HeaderMap authHeaders: Map<String, String>,
        @Body cameraIdentifyRequest: CameraIdentifyRequest,
    ): Any
}
