/*
 * Declares the Retrofit endpoint that posts a people attribute search for one organization and
 * suspends until the parsed response arrives.
 */
package com.meltelin.core_infra.people.api

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

interface PeopleApi {
    /**
     * Retrofit puts organizationId into the path and sends each headerMap entry as a request
     * header.
     */
    @POST("https://vsearchapi.command.example/person_attributes/org/{organizationId}")
    suspend fun peopleSearch(
        @HeaderMap headerMap: Map<String, String>,
        @Path("organizationId") organizationId: String,
        @Body attributesRequestBody: PeopleAttributesRequestBody,
    ): PeopleJsonResponse
}
