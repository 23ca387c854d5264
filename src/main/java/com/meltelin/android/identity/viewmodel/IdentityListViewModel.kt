package com.meltelin.android.identity.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltelin.android.identity.domain.IdentityListUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.core_infra.identity.api.IdentityBulkGetRequest
import com.meltelin.core_infra.identity.api.IdentityListResponse
import com.meltelin.core_infra.identity.model.Identity
import com.meltelin.core_infra.identity.repository.IdentityListRequestManager
import com.meltelin.core_infra.identity.repository.IdentityRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The organization's people as one list (named people, search results), and the people the user
 * viewed recently.
 *
 * @param requestManager the filter and sort the screen edits; each call is given its request
 */
class IdentityListViewModel @Inject constructor(
    private val repository: IdentityRepository,
    val requestManager: IdentityListRequestManager,
    private val identityListUseCase: IdentityListUseCase
) : ViewModel() {

    private val identitiesMutableLiveData = MutableLiveData<LiveDataWrapper<IdentityListResponse>>()
    private val networkStateLiveData = MutableLiveData<LiveDataWrapper<Any>>()

    /**
     * The latest list returned by [callIdentityListEndpoint].
     */
    val identitiesLiveData: LiveData<LiveDataWrapper<IdentityListResponse>>
        get() = identitiesMutableLiveData

    /**
     * Loading while a list request runs, then its success or error (without data).
     */
    val networkState: LiveData<LiveDataWrapper<Any>>
        get() = networkStateLiveData

    fun callIdentityListEndpoint(requestManager: IdentityListRequestManager) {
        networkStateLiveData.value = LiveDataWrapper.loading()
        identityListUseCase(
            IdentityListUseCase.Params(requestManager.getIdentityListRequest()),
            viewModelScope
        ) {
            identitiesMutableLiveData.value = it
            networkStateLiveData.value = LiveDataWrapper(it.status, message = it.message, throwable = it.throwable)
        }
    }

    /**
     * The people viewed in [orgId], the most recent first, leaving out hidden people.
     */
    suspend fun getRecentlyViewedIdentities(orgId: String): List<Identity> =
        withContext(Dispatchers.IO) {
            repository.getRecentlyViewedIdentity(orgId).filterNot { it.isHidden }.map { it.identity }
        }

    /**
     * Refreshes the stored recently viewed people of [orgId] with the backend's copy: changed
     * people are updated (keeping their order) and people the backend no longer knows are removed.
     */
    suspend fun syncRecentlyIdentityWithBackend(orgId: String, logTag: String) {
        withContext(Dispatchers.IO) {
            val recentlyViewed = repository.getRecentlyViewedIdentity(orgId)
            if (recentlyViewed.isEmpty()) return@withContext
            val response = repository.bulkGetIdentity(
                IdentityBulkGetRequest(orgId, recentlyViewed.map { it.personId })
            ).data
            if (response == null) {
                Log.w(logTag, "syncRecentlyIdentityWithBackend - no response")
                return@withContext
            }

            val identities = response.identities.associateBy { it.personId }
            // Stored oldest first, so the most recent is on top again afterwards.
            repository.insertRecentlyViewedIdentity(
                recentlyViewed.asReversed().mapNotNull { viewed ->
                    identities[viewed.personId]?.let { viewed.copy(identity = it, isHidden = it.isHidden.isTrue()) }
                }
            )
            if (response.errors.isNotEmpty()) {
                repository.deleteRecentlyViewedIdentities(orgId, response.errors.map { it.personId })
            }
        }
    }
}
