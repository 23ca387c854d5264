package com.meltelin.core_infra.crosscamera.api

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * Sends cross-camera search requests to the server and returns the search results.
 */
interface CrossCameraApi {
    /**
     * An absolute URL here replaces any Retrofit base URL; callers supply every header per call.
     */
    @POST("https://search.service.example/person/cross_camera_search")
    suspend fun crossCameraSearch(
        @HeaderMap headerMap: Map<String, String>,
        @Body body: CrossCameraRequestBody
    ): CrossCameraJsonResponse
}
