/*
 * Declares a Retrofit endpoint that posts an organization body with caller-supplied headers and
 * suspends until the response is converted into a ContactSelect.
 */
package com.meltelin.android.contacts.api

import com.meltelin.android.contacts.data.ContactSelect
import com.meltelin.core_infra.contacts.api.OrganizationBody
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface ContactApi {
    /**
     * Because this URL is absolute, Retrofit ignores any configured base URL for this call.
     */
    @POST("https://provision.command.example/app/live_link/contacts/list")
    suspend fun getArchiveList(
        @HeaderMap headers: Map<String, String>,
        @Body orgId: OrganizationBody
    ): ContactSelect
}
