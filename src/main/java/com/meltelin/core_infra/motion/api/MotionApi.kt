/*
 * Declares a suspending Retrofit POST to an absolute motion search URL, sending caller-supplied
 * headers and a request body, and returning the parsed MotionJsonResponse.
 */
package com.meltelin.core_infra.motion.api

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface MotionApi {
    @POST("https://vsubmit.service.example/library/motion_search")
    suspend fun motionSearch(
        @HeaderMap headerMap: Map<String, String>,
        @Body requestBody: MotionRequestBody,
    ): MotionJsonResponse
}
