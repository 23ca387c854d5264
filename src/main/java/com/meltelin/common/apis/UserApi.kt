/*
 * Declares Retrofit POST calls for reading and setting notification preferences and for asserting
 * user permissions, each taking caller-built headers as a map. Every path is an absolute URL, so
 * Retrofit ignores any configured base URL. Each method returns a Call that sends nothing until it
 * is executed or enqueued.
 */
package com.meltelin.common.apis

import com.meltelin.common.models.NotificationPreferences
import com.meltelin.common.models.SetNotificationPreference
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface UserApi {
    /**
     * Callers may omit the body, in which case a default-constructed PreferenceGetBody is sent.
     */
    @POST("https://notify.backend.example/notifications/preferences/get")
    fun getNotificationPreferences(@HeaderMap headerMap: Map<String, String>,
                                   @Body body: PreferenceGetBody = PreferenceGetBody())
            : Call<NotificationPreferences>

    @POST("https://notify.backend.example/notifications/preferences/set")
    fun setNotificationPreference(@HeaderMap headerMap: Map<String, String>,
                                  @Body body: SetNotificationPreference)
            : Call<NotificationPreferences>

    /**
     * Returns the raw ResponseBody, so callers judge the result from the response itself.
     */
    @POST("https://access.backend.example/auth/assert/any")
    fun userHasAnyPermission(@HeaderMap headerMap: Map<String, String>,
                             @Body body: AuthAssertBody)
            : Call<ResponseBody>

    @POST("https://access.backend.example/auth/assert")
    fun userHasPermission(@HeaderMap headerMap: Map<String, String>,
                          @Body body: AuthAssertBody)
            : Call<ResponseBody>
}
