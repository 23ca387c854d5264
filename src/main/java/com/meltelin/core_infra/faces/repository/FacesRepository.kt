/*
 * Fetches the faces timeline through the injected FacesApi, attaching auth headers and wrapping
 * the outcome in a LiveDataWrapper.
 */
package com.meltelin.core_infra.faces.repository

import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.makeApiCall
import com.meltelin.core_infra.faces.api.FacesApi
import com.meltelin.core_infra.faces.api.FacesTimelineRequest
import com.meltelin.core_infra.faces.api.FacesTimelineResponse
import com.meltelin.core_infra.network.NetworkUtil
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FacesRepository @Inject constructor(
    private val facesApi: FacesApi
) {


    /**
     * Get the faces timeline.
     */
    suspend fun getFacesTimeline(requestBody: FacesTimelineRequest): LiveDataWrapper<FacesTimelineResponse> {
        // If NetworkUtil.getAuthHeaders() returns null, no request is sent and
        // NetworkUtil.NO_AUTH_ERROR is returned; otherwise the call runs inside makeApiCall with
        // those headers.
        return NetworkUtil.getAuthHeaders()?.let { headers ->
            makeApiCall { facesApi.getFacesTimeline(headers, requestBody) }
        } ?: NetworkUtil.NO_AUTH_ERROR
    }

}
