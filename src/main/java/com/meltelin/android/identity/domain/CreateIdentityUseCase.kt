/*
 * Use case that creates an identity by handing the request to IdentityRepository and returning its
 * LiveDataWrapper result unchanged.
 */
package com.meltelin.android.identity.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.identity.api.IdentityCreateRequest
import com.meltelin.core_infra.identity.model.Identity
import com.meltelin.core_infra.identity.repository.IdentityRepository

import javax.inject.Inject

class CreateIdentityUseCase @Inject constructor(
  private val repository: IdentityRepository
) : AbstractUseCase<LiveDataWrapper<Identity>, CreateIdentityUseCase.Params>() {
  data class Params(val requestBody: IdentityCreateRequest)

  /**
   * Suspends for the repository call; Params only carries the request so that the base class takes
   * a single input type.
   */
  override suspend fun run(params: Params): LiveDataWrapper<Identity> {
    return repository.createIdentity(params.requestBody)
  }
}
