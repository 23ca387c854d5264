/*
 * Declares a Retrofit suspend POST to an absolute events URL that sends caller-supplied headers
 * and a request body and returns the parsed response.
 */
package com.meltelin.android.events.notifications.api

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface NotificationsApi {
    @POST("https://api.example/org/events")
    suspend fun getOrgEvents(
            @HeaderMap headerMap: Map<String, String>,
            @Body requestBody: NotificationsRequestBody
    ): EventsJsonResponse
}
