/*
 * Fetches people matching an attribute request body for one org via PeopleApi, wrapping the
 * outcome in a LiveDataWrapper through makeApiCall.
 */
package com.meltelin.core_infra.people.repository

import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.makeApiCall
import com.meltelin.core_infra.network.NetworkUtil
import com.meltelin.core_infra.people.api.PeopleApi
import com.meltelin.core_infra.people.api.PeopleAttributesRequestBody
import com.meltelin.core_infra.people.api.PeopleJsonResponse
import javax.inject.Inject

class PeopleRepository @Inject constructor(private val peopleApi: PeopleApi) {

    suspend fun getPeople(
        orgId: String,
        attributesRequestBody: PeopleAttributesRequestBody
    ): LiveDataWrapper<PeopleJsonResponse> {
        // Without auth headers no request is sent, and the caller gets NetworkUtil.NO_AUTH_ERROR
        // instead.
        val authHeaders = NetworkUtil.getAuthHeaders() ?: return NetworkUtil.NO_AUTH_ERROR

        return makeApiCall {
            peopleApi.peopleSearch(authHeaders, orgId, attributesRequestBody)
        }
    }
}
