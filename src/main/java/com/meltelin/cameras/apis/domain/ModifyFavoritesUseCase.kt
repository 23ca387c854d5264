/*
 * Use case that passes a favorites change body to the injected OrganizationHelper and returns its
 * wrapped array of strings.
 */
package com.meltelin.cameras.apis.domain

import com.meltelin.cameras.apis.data.ModifyFavoritesBody
import com.meltelin.cameras.helpers.OrganizationHelper
import javax.inject.Inject

class ModifyFavoritesUseCase @Inject constructor(private val repository: OrganizationHelper) :
    AbstractUseCase<LiveDataWrapper<Array<String>>, ModifyFavoritesUseCase.Params>() {

    override suspend fun run(params: Params): LiveDataWrapper<Array<String>> {
        // The helper's result is returned as is, with no mapping here.
        return repository.modifyFavoritesEndpoint(params.modifyFavoritesBody)
    }

    data class Params(
        val modifyFavoritesBody: ModifyFavoritesBody
    )
}
