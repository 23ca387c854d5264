/*
 * Declares two POST endpoints that take caller-supplied headers. The read call returns the
 * settings as an unparsed body for the caller to decode, and the write call sends a settings map
 * and gets users back.
 */
package com.meltelin.core_infra.user.api

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface UserApi {

  @POST("https://provision.vendor.example/user/settings/get")
  suspend fun getUserSettings(
    @HeaderMap headerMap: Map<String, String>,
    @Body body: Any = Any()
  ): ResponseBody

  @POST("https://provision.vendor.example/user/settings/set")
  suspend fun setUserSettings(
    @HeaderMap headerMap: Map<String, String>,
    @Body body: UserSettingsRequestBody
  ): UserSettingsResponse

}
