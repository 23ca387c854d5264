/*
 * Adds a saved search. The suspend run passes the Params request body straight to
 * SearchRepository.addSavedSearch and returns its LiveDataWrapper unchanged. Params wraps the
 * single request to fill AbstractUseCase's one parameter type.
 */
package com.meltelin.android.search.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.search.api.AddSavedSearchRequest
import com.meltelin.core_infra.search.api.SavedSearch
import com.meltelin.core_infra.search.repository.SearchRepository
import javax.inject.Inject

class AddSavedSearchUseCase @Inject constructor(
    private val repository: SearchRepository
) : AbstractUseCase<LiveDataWrapper<SavedSearch>, AddSavedSearchUseCase.Params>() {

    data class Params(val requestBody: AddSavedSearchRequest)

    override suspend fun run(params: Params): LiveDataWrapper<SavedSearch> = repository.addSavedSearch(params.requestBody)
}
