/*
 * Retrofit interface with one suspend POST that sends an organization body plus caller-supplied
 * headers and parses the org users response.
 */
package com.meltelin.core_infra.contacts.api

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface ContactsApi {

    /**
     * The absolute URL in the annotation is used as given, in place of the Retrofit base URL.
     */
    @POST("https://provisioning.example/org/users")
    suspend fun getOrgUsers(@HeaderMap headerMap:Map<String, String>, @Body organizationBody: OrganizationBody ): OrgUsersResponse
}
