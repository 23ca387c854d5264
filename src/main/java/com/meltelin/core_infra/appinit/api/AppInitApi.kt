/*
 * Retrofit call posting an app-init request with no body, whose reply is parsed into AppInit.
 */
package com.meltelin.core_infra.appinit.api

import com.meltelin.common.models.AppInit
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface AppInitApi {

    @POST("https://provision.service.example/app/init")
    suspend fun init(
        @HeaderMap headerMap: Map<String, String>
    ): AppInit
}
