/*
 * Suspend wrappers over the SearchApi endpoints for saved searches and search history, each
 * returning a LiveDataWrapper produced by makeApiCall. Every method takes a request body and
 * passes the current auth headers plus that body to the matching SearchApi call inside
 * makeApiCall. The only state is the injected SearchApi, so the methods need no call order.
 */
package com.meltelin.core_infra.search.repository

import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.makeApiCall
import com.meltelin.core_infra.network.NetworkUtil
import com.meltelin.core_infra.search.api.AddSavedSearchRequest
import com.meltelin.core_infra.search.api.AddSearchHistoryRequest
import com.meltelin.core_infra.search.api.GetSavedSearchRequest
import com.meltelin.core_infra.search.api.GetSearchHistoryRequest
import com.meltelin.core_infra.search.api.SavedSearch
import com.meltelin.core_infra.search.api.SearchApi
import com.meltelin.core_infra.search.api.SearchHistory
import com.meltelin.core_infra.search.api.UpdateSavedSearchRequest
import javax.inject.Inject

/**
 * Each call reads NetworkUtil.getAuthHeaders() once; when they are null, no request is sent and
 * NetworkUtil.NO_AUTH_ERROR is returned instead.
 */
class SearchRepository @Inject constructor(
    private val searchApi: SearchApi
) {

    suspend fun addSavedSearch(requestBody: AddSavedSearchRequest): LiveDataWrapper<SavedSearch> =
        with(NetworkUtil.getAuthHeaders()) {
            // with binds the nullable headers to this. The safe call skips run when they are null,
            // so the elvis supplies the error without touching searchApi. Inside run, this is the
            // non-null headers.
            this?.run { makeApiCall { searchApi.addSavedSearch(this, requestBody) } }
                ?: NetworkUtil.NO_AUTH_ERROR
        }

    suspend fun getSavedSearch(requestBody: GetSavedSearchRequest): LiveDataWrapper<List<SavedSearch>> =
        with(NetworkUtil.getAuthHeaders()) {
            // Same pattern as addSavedSearch, but the wrapped result is a list of saved searches.
            this?.run { makeApiCall { searchApi.getSavedSearch(this, requestBody) } }
                ?: NetworkUtil.NO_AUTH_ERROR
        }

    suspend fun updateSavedSearch(requestBody: UpdateSavedSearchRequest): LiveDataWrapper<SavedSearch> =
        with(NetworkUtil.getAuthHeaders()) {
            this?.run { makeApiCall { searchApi.updateSavedSearch(this, requestBody) } }
                ?: NetworkUtil.NO_AUTH_ERROR
        }

    suspend fun getSearchHistory(requestBody: GetSearchHistoryRequest): LiveDataWrapper<SearchHistory> =
        with(NetworkUtil.getAuthHeaders()) {
            // Reading and adding history both yield a single SearchHistory, not a list.
            this?.run { makeApiCall { searchApi.getSearchHistory(this, requestBody) } }
                ?: NetworkUtil.NO_AUTH_ERROR
        }

    suspend fun addSearchHistory(requestBody: AddSearchHistoryRequest): LiveDataWrapper<SearchHistory> =
        with(NetworkUtil.getAuthHeaders()) {
            this?.run { makeApiCall { searchApi.addSearchHistory(this, requestBody) } }
                ?: NetworkUtil.NO_AUTH_ERROR
        }
}
