/*
 * Retrofit interface that posts a FacesTimelineRequest with caller-supplied headers to a fixed
 * absolute URL and suspends until a FacesTimelineResponse arrives.
 */
package com.meltelin.core_infra.faces.api

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface FacesApi {

    @POST("https://vsubmit.command.example/faces/timeline_summary")
    suspend fun getFacesTimeline(
        @HeaderMap headerMap: Map<String, String>,
        @Body requestBody: FacesTimelineRequest
    ): FacesTimelineResponse

}
