/*
 * Use case that searches identities by image: the request goes to IdentityRepository's
 * searchIdentityByImage and the wrapped result comes back unchanged.
 */
package com.meltelin.android.identity.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.identity.api.IdentitySearchByImageRequest
import com.meltelin.core_infra.identity.api.IdentitySearchByImageResponse
import com.meltelin.core_infra.identity.repository.IdentityRepository

import javax.inject.Inject

class IdentitySearchByImageUseCase @Inject constructor(
  private val repository: IdentityRepository
) : AbstractUseCase<LiveDataWrapper<IdentitySearchByImageResponse>, IdentitySearchByImageUseCase.Params>() {

  data class Params(val requestBody: IdentitySearchByImageRequest)

  /**
   * As a suspend function it runs only from a coroutine; exceptions from the repository are not
   * caught here and reach the caller.
   */
  override suspend fun run(params: Params): LiveDataWrapper<IdentitySearchByImageResponse> {
    return repository.searchIdentityByImage(params.requestBody)
  }
}
