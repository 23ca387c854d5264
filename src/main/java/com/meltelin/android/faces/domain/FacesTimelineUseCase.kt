/*
 * Use case that fetches the faces timeline: run passes the request body from Params straight to
 * the repository and returns the wrapped response unchanged, leaving its status and data for the
 * caller to inspect.
 */
package com.meltelin.android.faces.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.faces.api.FacesTimelineRequest
import com.meltelin.core_infra.faces.api.FacesTimelineResponse
import com.meltelin.core_infra.faces.repository.FacesRepository
import javax.inject.Inject

class FacesTimelineUseCase @Inject constructor(
    private val repository: FacesRepository
) : AbstractUseCase<LiveDataWrapper<FacesTimelineResponse>, FacesTimelineUseCase.Params>() {

    override suspend fun run(params: Params): LiveDataWrapper<FacesTimelineResponse> {
        return repository.getFacesTimeline(params.requestBody)
    }

    data class Params(
        val requestBody: FacesTimelineRequest
    )
}
