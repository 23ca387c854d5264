/*
 * Fetches search history as one SearchHistory value, not a list. The suspend run forwards the
 * Params request body to SearchRepository.getSearchHistory and returns the repository's
 * LiveDataWrapper untouched, with no mapping added.
 */
package com.meltelin.android.search.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.search.api.GetSearchHistoryRequest
import com.meltelin.core_infra.search.api.SearchHistory
import com.meltelin.core_infra.search.repository.SearchRepository
import javax.inject.Inject

class GetSearchHistoryUseCase @Inject constructor(
    private val repository: SearchRepository
) : AbstractUseCase<LiveDataWrapper<SearchHistory>, GetSearchHistoryUseCase.Params>() {

    data class Params(val requestBody: GetSearchHistoryRequest)

    override suspend fun run(params: Params): LiveDataWrapper<SearchHistory> = repository.getSearchHistory(params.requestBody)
}
