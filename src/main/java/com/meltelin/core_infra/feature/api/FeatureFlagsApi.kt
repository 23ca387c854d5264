/*
 * Retrofit interface that POSTs to a fixed absolute URL with caller-supplied headers, and defaults
 * the body to a bare Any() instance.
 */
package com.meltelin.core_infra.feature.api

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface FeatureFlagsApi {

    @POST("https://provision.api.example/feature_flags/init")
    suspend fun getFeatureFlags(
        @HeaderMap headers: Map<String, String>,
        @Body body: Any = Any()
    ): FeatureFlagsResponse
}
