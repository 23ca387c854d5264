/*
 * Updates a saved search: Params carries the request body, and run hands it unchanged to
 * SearchRepository.updateSavedSearch and returns the repository's LiveDataWrapper as the result.
 */
package com.meltelin.android.search.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.search.api.SavedSearch
import com.meltelin.core_infra.search.api.UpdateSavedSearchRequest
import com.meltelin.core_infra.search.repository.SearchRepository
import javax.inject.Inject

/**
 * Use case for updating a saved search.
 */
class UpdateSavedSearchUseCase @Inject constructor(
            private val repository: SearchRepository
) : AbstractUseCase<LiveDataWrapper<SavedSearch>, UpdateSavedSearchUseCase.Params>() {

    /**
     * Input for the Update Saved Search Use Case.
     */
    data class Params(val requestBody: UpdateSavedSearchRequest)

    /**
     * Suspends until the repository call finishes; nothing is validated or mapped here.
     */
    override suspend fun run(params: Params): LiveDataWrapper<SavedSearch> {
        return repository.updateSavedSearch(params.requestBody)
    }
}
