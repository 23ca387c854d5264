/*
 * Pages identity search results into Searchable items. The first load writes the query into the
 * shared request manager's filter and fetches one page. Later loads copy the manager's request
 * with the page key as the next token. A non-success status or missing data yields an empty list
 * with NO_PAGE_KEY.
 */
package com.meltelin.android.identity.repository

import com.meltelin.android.search.IdentitySearchable
import com.meltelin.android.search.Searchable
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.core_infra.identity.api.IdentityListRequest
import com.meltelin.core_infra.identity.model.Identity
import com.meltelin.core_infra.identity.model.IdentityFilter
import com.meltelin.core_infra.identity.repository.IdentityListRequestManager
import com.meltelin.core_infra.identity.repository.IdentityRepository
import com.meltelin.core_infra.viewmodel.VPageKeyedDataSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class IdentityListDataSource(
    scope: CoroutineScope, private val repository: IdentityRepository,
    private val requestManager: IdentityListRequestManager,
    private val currentQuery: String?
) : VPageKeyedDataSource<String, Searchable<*>, Identity>(scope) {
    /**
     * This is a getter, so every access asks the manager again rather than keeping one request.
     */
    private val requestBody: IdentityListRequest
        get() = requestManager.getIdentityListRequest()

    override suspend fun shouldLoadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, Searchable<*>>
    ): Boolean {
        // A null query clears the name but keeps the other filter fields. A non-null query sets
        // the name, and creates IdentityFilter(name = query) when no filter exists yet; for
        // example, a null filter with query "ann" becomes a filter holding just that name.
        if (currentQuery == null) requestManager.filter = requestManager.filter?.copy(name = null)
        else requestManager.filter = requestManager.filter?.copy(name = currentQuery)
            ?: IdentityFilter(name = currentQuery)
        val data = repository.getIdentityList(requestBody)
        when (data.status) {
            Status.SUCCESS -> {
                data.data?.let { identityList ->
                    val nextToken = identityList.paging.nextToken
                    // This is true only for a page with no identities that still has a next token,
                    // for example 0 items with token "t2".
                    val emptyResponse = identityList.identities.isEmpty() && nextToken != null
                    // The page is delivered when retry is off or the page is not such an empty
                    // page. Otherwise nothing is delivered, and the token is kept in the manager's
                    // paging.
                    if (!retryEnabled || !emptyResponse) load(nextToken, identityList.identities, callback)
                    else if (nextToken != null) requestManager.paging = requestBody.paging?.copy(nextToken = nextToken)
                    return emptyResponse
                } ?: run {
                    callback.onResult(listOf(), NO_PAGE_KEY, NO_PAGE_KEY)
                }
            }
            else -> callback.onResult(listOf(), NO_PAGE_KEY, NO_PAGE_KEY)
        }
        return false
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, Searchable<*>>) {
        // The page key becomes the next token. If the request has no paging, it is sent without
        // paging.
        val paging = requestBody.paging?.copy(nextToken = params.key)
        val request = requestBody.copy(paging = paging)
        // The fetch runs in the scope, so loadAfter returns before the callback is called.
        scope.launch {
            val response = repository.getIdentityList(request)
            when (response.status) {
                Status.SUCCESS ->
                    response.data?.let {
                        load(it.paging.nextToken, it.identities, null, callback)
                    } ?: callback.onResult(listOf(), NO_PAGE_KEY)

                else -> callback.onResult(listOf(), NO_PAGE_KEY)
            }
        }
    }

    override fun transformPage(objects: List<Identity>): List<Searchable<*>> {
        val listSearchable = mutableListOf<Searchable<*>>()
        objects.forEach { listSearchable.add(IdentitySearchable(it)) }
        return listSearchable
    }
}
