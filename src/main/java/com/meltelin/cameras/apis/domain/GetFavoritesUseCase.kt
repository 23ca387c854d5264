/*
 * Fetches favorites as a use case. invoke calls run, which forwards the Params body to
 * getFavoritesEndpoint and passes the returned LiveDataWrapper of strings to the callback.
 */
package com.meltelin.cameras.apis.domain

import com.meltelin.cameras.apis.data.GetFavoritesBody
import com.meltelin.cameras.helpers.OrganizationHelper

import javax.inject.Inject

class GetFavoritesUseCase @Inject constructor(
    private val repository: OrganizationHelper
) : AbstractUseCase<LiveDataWrapper<Array<String>>, GetFavoritesUseCase.Params>() {

    override suspend fun run(params: Params) =
        repository.getFavoritesEndpoint(params.getFavoritesBody)

    data class Params(
        val getFavoritesBody: GetFavoritesBody
    )
}
