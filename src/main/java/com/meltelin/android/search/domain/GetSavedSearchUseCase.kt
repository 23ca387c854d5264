/*
 * Fetches saved searches as a list. The suspend run forwards the Params request body to
 * SearchRepository.getSavedSearch and returns its LiveDataWrapper directly. Params exists only to
 * carry the GetSavedSearchRequest as AbstractUseCase's parameter type.
 */
package com.meltelin.android.search.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.search.api.GetSavedSearchRequest
import com.meltelin.core_infra.search.api.SavedSearch
import com.meltelin.core_infra.search.repository.SearchRepository
import javax.inject.Inject

class GetSavedSearchUseCase @Inject constructor(
    private val repository: SearchRepository
) : AbstractUseCase<LiveDataWrapper<List<SavedSearch>>, GetSavedSearchUseCase.Params>() {

    data class Params(val requestBody: GetSavedSearchRequest)

    override suspend fun run(params: Params): LiveDataWrapper<List<SavedSearch>> = repository.getSavedSearch(params.requestBody)
}
