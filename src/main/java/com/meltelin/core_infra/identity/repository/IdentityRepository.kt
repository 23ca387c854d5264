/*
 * Routes identity work to three places: the remote identity API, a dao for recently viewed
 * identities, and a dao for in-memory identity lists that are read through paging. Every network
 * method first asks NetworkUtil for auth headers. If there are none, it returns at once without
 * calling the API. Otherwise it passes the API call through makeApiCall to get a LiveDataWrapper.
 * fetchIdentityList instead returns the raw response or null. Local methods pass straight through
 * to a dao, and nearly all of them are scoped by organizationId.
 */
package com.meltelin.core_infra.identity.repository

import android.util.Log
import androidx.paging.DataSource
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.makeApiCall
import com.meltelin.core_infra.identity.api.ExemplarUploadRequest
import com.meltelin.core_infra.identity.api.IdentityApi
import com.meltelin.core_infra.identity.api.IdentityBulkGetRequest
import com.meltelin.core_infra.identity.api.IdentityBulkGetResponse
import com.meltelin.core_infra.identity.api.IdentityCreateRequest
import com.meltelin.core_infra.identity.api.IdentityHyperzoomRequest
import com.meltelin.core_infra.identity.api.IdentityHyperzoomResponse
import com.meltelin.core_infra.identity.api.IdentityListRequest
import com.meltelin.core_infra.identity.api.IdentityListResponse
import com.meltelin.core_infra.identity.api.IdentitySearchByImageRequest
import com.meltelin.core_infra.identity.api.IdentitySearchByImageResponse
import com.meltelin.core_infra.identity.api.IdentityUpdateRequest
import com.meltelin.core_infra.identity.api.UploadExemplarResponse
import com.meltelin.core_infra.identity.model.Identity
import com.meltelin.core_infra.identity.model.IdentityInMemory
import com.meltelin.core_infra.identity.model.RecentlyViewedIdentity
import com.meltelin.core_infra.network.NetworkUtil
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.cancellation.CancellationException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The class keeps no mutable fields, so all state lives on the server or behind the two daos, and
 * every injection point shares this one instance.
 */
@Singleton
class IdentityRepository @Inject constructor(
    private val identityApi: IdentityApi,
    private val identityDao: IdentityDao,
    private val identityInMemoryDao: IdentityInMemoryDao
) {
    /**
     * Auth headers are requested on every call rather than stored here, so each request uses
     * whatever NetworkUtil returns at that moment.
     */
    suspend fun getIdentityList(requestBody: IdentityListRequest): LiveDataWrapper<IdentityListResponse> {
        // With null headers, the API is never called and the caller gets NO_AUTH_ERROR in place of
        // a wrapped response.
        val authHeaders = NetworkUtil.getAuthHeaders() ?: return NetworkUtil.NO_AUTH_ERROR
        return makeApiCall { identityApi.getIdentityList(authHeaders, requestBody) }
    }

    /**
     * Null means either that no auth headers were available or that the call threw. The two cases
     * are not told apart, and only the second is logged, under the caller's tag. A cancellation of
     * the caller is rethrown, not turned into null.
     */
    suspend fun fetchIdentityList(requestBody: IdentityListRequest, logTag: String): IdentityListResponse? {
        // A missing-auth null is returned before the try block, so it is never logged.
        val authHeaders = NetworkUtil.getAuthHeaders() ?: return null
        return try {
            identityApi.getIdentityList(authHeaders, requestBody)
        } catch (t: Throwable) {
            // Throwable also matches coroutine cancellation, so without this check a cancelled
            // caller would get null and carry on as if the request had failed.
            if (t is CancellationException) throw t
            Log.e(logTag, "fetchIdentityList error", t)
            null
        }
    }

    suspend fun getIdentityHyperzoom(requestBody: IdentityHyperzoomRequest): LiveDataWrapper<IdentityHyperzoomResponse> {
        val authHeaders = NetworkUtil.getAuthHeaders() ?: return NetworkUtil.NO_AUTH_ERROR
        return makeApiCall { identityApi.getIdentityHyperzoom(authHeaders, requestBody) }
    }

    /**
     * createIdentity and updateIdentity both yield an Identity. They differ only in the request
     * type and the API method they call.
     */
    suspend fun createIdentity(requestBody: IdentityCreateRequest): LiveDataWrapper<Identity> {
        val authHeaders = NetworkUtil.getAuthHeaders() ?: return NetworkUtil.NO_AUTH_ERROR
        return makeApiCall { identityApi.createIdentity(authHeaders, requestBody) }
    }

    suspend fun updateIdentity(requestBody: IdentityUpdateRequest): LiveDataWrapper<Identity> {
        val authHeaders = NetworkUtil.getAuthHeaders() ?: return NetworkUtil.NO_AUTH_ERROR
        return makeApiCall { identityApi.updateIdentity(authHeaders, requestBody) }
    }

    suspend fun uploadExemplar(requestBody: ExemplarUploadRequest): LiveDataWrapper<UploadExemplarResponse> {
        val authHeaders = NetworkUtil.getAuthHeaders() ?: return NetworkUtil.NO_AUTH_ERROR
        return makeApiCall { identityApi.uploadExemplar(authHeaders, requestBody) }
    }

    suspend fun searchIdentityByImage(requestBody: IdentitySearchByImageRequest): LiveDataWrapper<IdentitySearchByImageResponse> {
        val authHeaders = NetworkUtil.getAuthHeaders() ?: return NetworkUtil.NO_AUTH_ERROR
        return makeApiCall { identityApi.searchIdentityByImage(authHeaders, requestBody) }
    }

    suspend fun bulkGetIdentity(requestBody: IdentityBulkGetRequest): LiveDataWrapper<IdentityBulkGetResponse> {
        val authHeaders = NetworkUtil.getAuthHeaders() ?: return NetworkUtil.NO_AUTH_ERROR
        return makeApiCall { identityApi.bulkGetIdentity(authHeaders, requestBody) }
    }

    /**
     * The list is handed over unchanged; how duplicate entries are resolved is left to the dao.
     */
    suspend fun insertRecentlyViewedIdentity(identities: List<RecentlyViewedIdentity>) {
        identityDao.insertRecentlyViewedIdentities(identities)
    }

    /**
     * The single identity is wrapped in a one-element list so it can use the dao's list-based
     * insert-and-prune. Calling with only organizationId and identity passes a threshold of 6.
     */
    suspend fun insertAndDeleteStaleRecentlyViewedIdentity(
        organizationId: String,
        identity: RecentlyViewedIdentity,
        thresholdVisibleDisplayGroups: Int = 6
    ) {
        identityDao.insertAndDeleteStaleRecentlyViewedIdentity(
            organizationId,
            listOf(identity),
            thresholdVisibleDisplayGroups
        )
    }

    /**
     * Only this organization's recently viewed rows are reset.
     */
    suspend fun resetRecentlyViewedIdentity(organizationId: String) {
        identityDao.resetRecentlyViewedIdentities(organizationId)
    }

    /**
     * This is not suspending because it only returns the dao's Flow. Queries and emissions happen
     * when the flow is collected.
     */
    fun getRecentlyViewedIdentitiesFlow(organizationId: String): Flow<List<RecentlyViewedIdentity>> =
        identityDao.getRecentlyViewedIdentitiesFlow(organizationId)

    suspend fun getRecentlyViewedIdentity(organizationId: String) =
        identityDao.getRecentlyViewedIdentities(organizationId)

    /**
     * The result type is whatever the dao returns, since no type is declared here.
     */
    suspend fun deleteRecentlyViewedIdentities(organizationId: String, personIds: List<String>) =
            identityDao.deleteRecentlyViewedIdentities(organizationId, personIds)

    /**
     * The default threshold of 6 matches insertAndDeleteStaleRecentlyViewedIdentity, so pruning
     * with or without an insert uses the same cutoff unless a caller overrides it.
     */
    suspend fun deleteStaleRecentlyViewedIdentity(
        organizationId: String,
        thresholdVisibleDisplayGroups: Int = 6
    ) {
        identityDao.deleteStaleRecentlyViewedIdentity(
            organizationId,
            thresholdVisibleDisplayGroups
        )
    }

    suspend fun insertInMemoryIdentities(identities: List<IdentityInMemory>) {
        identityInMemoryDao.insertInMemoryIdentities(identities)
    }

    suspend fun resetAndInsertInMemoryIdentities(
        organizationId: String,
        identityList: List<IdentityInMemory>
    ) {
        // Reset and insert are delegated as one dao call, not as resetInMemoryIdentities followed
        // by insertInMemoryIdentities.
        identityInMemoryDao.resetAndInsertInMemoryIdentities(organizationId, identityList)
    }

    /**
     * Unlike the other writes, this is not suspending, so the dao call runs directly on the
     * caller's thread.
     */
    fun resetInMemoryIdentities(organizationId: String) {
        identityInMemoryDao.resetInMemoryIdentities(organizationId)
    }

    /**
     * This returns a paging factory instead of a list. Each data source it creates reads this
     * organization's in-memory rows on demand.
     */
    fun getInMemoryIdentities(organizationId: String): DataSource.Factory<Int, IdentityInMemory> =
        identityInMemoryDao.getInMemoryIdentities(organizationId)

    /**
     * The Int comes straight from the dao with no default added here.
     */
    suspend fun getNextIndexInResponse(organizationId: String): Int =
        identityInMemoryDao.getNextIndexInResponse(organizationId)

    suspend fun removeInMemoryIdentity(organizationId: String, personId: String) {
        identityInMemoryDao.removeInMemoryIdentity(organizationId, personId)
    }
}
