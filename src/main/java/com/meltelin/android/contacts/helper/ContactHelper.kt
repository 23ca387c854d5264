/*
 * Fetches a contact selection over the network through a Retrofit service built once from the
 * inherited retrofit instance; each call first obtains auth headers, then issues the request.
 */
package com.meltelin.android.contacts.helper

import com.meltelin.android.contacts.api.ContactApi
import com.meltelin.android.contacts.data.ContactSelect
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.makeApiCall
import com.meltelin.common.helpers.AbstractNetworkHelper
import com.meltelin.core_infra.contacts.api.OrganizationBody
import com.meltelin.core_infra.network.NetworkUtil

object ContactHelper : AbstractNetworkHelper() {
    /**
     * Built once, on first use of this object, so every call reuses the same service proxy.
     */
    private val api = retrofit.create(ContactApi::class.java)

    /**
     * When getAuthHeaders returns null, the request is skipped and NO_AUTH_ERROR is returned
     * instead; otherwise makeApiCall wraps the getArchiveList response.
     */
    suspend fun createVideoExportEndpoint(
        organizationBody: OrganizationBody
    ): LiveDataWrapper<ContactSelect> = NetworkUtil.getAuthHeaders()?.let { headers ->
        makeApiCall { api.getArchiveList(headers, organizationBody) }
    } ?: NetworkUtil.NO_AUTH_ERROR
}
