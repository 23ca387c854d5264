/*
 * Retrofit call that asks the auth service to assert permissions for entity ids, returning the raw
 * response body.
 */
package com.meltelin.core_infra.admin.api

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface AdminApi {
    @POST("https://auth.service.example/auth/assert")
    suspend fun userPermission(
        @HeaderMap headerMap: Map<String, String>,
        @Body body: AdminRequestBody
    ): ResponseBody
}
