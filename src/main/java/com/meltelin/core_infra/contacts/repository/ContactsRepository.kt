/*
 * Single access point for org users: local reads and writes go to the Room DAO, and remote fetches
 * go through ContactsApi with auth headers.
 */
package com.meltelin.core_infra.contacts.repository

import com.meltelin.cameras.apis.domain.makeApiCall
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.contacts.api.ContactsApi
import com.meltelin.core_infra.contacts.api.OrgUsersResponse
import com.meltelin.core_infra.contacts.api.OrganizationBody
import com.meltelin.core_infra.contacts.model.VOrgUser
import com.meltelin.core_infra.network.NetworkUtil

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ContactsRepository @Inject constructor(
    private val contactsApi: ContactsApi,
    private val contactsDao: ContactsDao
) {
    /**
     * Pass-through to the DAO, so rows with the same cacheId are replaced.
     */
    suspend fun bulkInsertOrgUsers(orgUsers: List<VOrgUser>) {
        contactsDao.insertOrgUsers(orgUsers)
    }

    suspend fun bulkGetOrgUsers(orgId: String, userIds: List<String>): List<VOrgUser> {
        return contactsDao.bulkGetOrgUsers(orgId, userIds)
    }

    /**
     * The result, whether success or failure, comes back in a LiveDataWrapper rather than as a
     * thrown exception.
     */
    suspend fun getOrgUsers(requestBody: OrganizationBody): LiveDataWrapper<OrgUsersResponse> {

        val headers = NetworkUtil.getAuthHeaders()
        // Without auth headers the API is never called, and the fixed NO_AUTH_ERROR value is
        // returned.
        return if (headers == null) {
            NetworkUtil.NO_AUTH_ERROR
        } else {
            makeApiCall { contactsApi.getOrgUsers(headers, requestBody) }
        }
    }
}
