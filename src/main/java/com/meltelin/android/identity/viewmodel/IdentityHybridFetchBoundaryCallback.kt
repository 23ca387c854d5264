/*
 * Loads identities from the network whenever the paged list runs out of local items.
 * onZeroItemsLoaded fetches the first page and onItemAtEndLoaded fetches each further page. Both
 * build the request from requestManager, run the repository call in a backgroundScope coroutine
 * launched from parentScope, and pass the identities received to handleResponse. The two paths
 * share pageToken: the first-page fetch stores the server's next token, and each end fetch sends
 * that token and replaces it. Once a response carries no token, loadFinished blocks further end
 * fetches, and only the first-page path reports status through networkState.
 */
package com.meltelin.android.identity.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.meltelin.android.search.IdentitySearchable
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.core_infra.identity.api.IdentityListRequest
import com.meltelin.core_infra.identity.model.Identity
import com.meltelin.core_infra.identity.repository.IdentityListRequestManager
import com.meltelin.core_infra.identity.repository.IdentityRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Callback for Identity paged list. Gives us insight into how the paged list loads new data.
 */
class IdentityHybridFetchBoundaryCallback(
    private val parentScope: CoroutineScope,
    private val backgroundScope: CoroutineScope,
    private val repository: IdentityRepository,
    private val requestManager: IdentityListRequestManager,
    val handleResponse: (data: List<Identity>) -> Unit
) : PagedList.BoundaryCallback<IdentitySearchable>() {

    /**
     * Holds success or error for the first-page fetch only; postValue lets it be set from
     * whichever thread backgroundScope runs on.
     */
    val networkState = MutableLiveData<LiveDataWrapper<Any>>()
    /**
     * Set once an end fetch returns no next token; while true, onItemAtEndLoaded returns without a
     * request.
     */
    private var loadFinished = false

    /**
     * Token sent with the next end fetch; null before any fetch and after a failed first-page
     * fetch.
     */
    private var pageToken: String? = null

    override fun onZeroItemsLoaded() {
        parentScope.launch {
            backgroundScope.launch {
                val filter = requestManager.filter
                // Clears updatedBefore on the shared filter. requestBody is rebuilt from
                // requestManager, so this request and all later ones go without it.
                requestManager.filter = filter?.copy(updatedBefore = null)
                // Reads requestBody after the filter change, so this request already goes without
                // updatedBefore.
                val response = repository.getIdentityList(requestBody = requestBody)
                if (response.status == Status.SUCCESS) {
                    val identityData = response.data
                    if (identityData != null) {
                        val nextToken = identityData.paging.nextToken
                        handleResponse(identityData.identities)
                        pageToken = nextToken
                        networkState.postValue(LiveDataWrapper.success(null))
                        // Returning here skips the reset below, so a stored token survives only a
                        // successful fetch.
                        return@launch
                    } else {
                        networkState.postValue(LiveDataWrapper.error())
                    }
                } else {
                    networkState.postValue(LiveDataWrapper.error())
                }
                // Reached only on the two error paths, so the next end fetch goes without a token.
                pageToken = null
            }
        }
    }

    override fun onItemAtEndLoaded(itemAtEnd: IdentitySearchable) {
        if (loadFinished) {
            return
        }
        // Built on the calling thread, before the launch, with the token from the previous
        // response. Only paging.nextToken changes. If the request has no paging, body keeps null
        // paging and the token is not sent.
        val body = requestBody.copy(
            paging = requestBody.paging?.copy(
                nextToken = pageToken
            )
        )

        parentScope.launch {
            backgroundScope.launch {
                val response = repository.getIdentityList(requestBody = body)
                if (response.status == Status.SUCCESS) {
                    val identityData = response.data
                    if (identityData != null) {
                        handleResponse(identityData.identities)
                        pageToken = identityData.paging.nextToken
                        // A page whose nextToken is null marks the list as fully loaded.
                        loadFinished = pageToken == null
                        return@launch
                    } else {
                        // On failure, pageToken and loadFinished stay as they were, so the next
                        // end fetch sends the same token again.
                        handleResponse(emptyList())
                    }
                } else {
                    handleResponse(emptyList())
                }
            }
        }
    }

    /**
     * A getter, so each read asks requestManager afresh and picks up any filter changes made in
     * the meantime.
     */
    private val requestBody: IdentityListRequest
        get() = requestManager.getIdentityListRequest()
}
