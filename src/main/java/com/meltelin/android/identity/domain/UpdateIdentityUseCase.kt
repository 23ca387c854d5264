/*
 * Use case that updates an identity by forwarding an IdentityUpdateRequest to IdentityRepository
 * and returning the wrapped Identity it gives back.
 */
package com.meltelin.android.identity.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.identity.api.IdentityUpdateRequest
import com.meltelin.core_infra.identity.model.Identity
import com.meltelin.core_infra.identity.repository.IdentityRepository

import javax.inject.Inject

class UpdateIdentityUseCase @Inject constructor(
  private val repository: IdentityRepository
) : AbstractUseCase<LiveDataWrapper<Identity>, UpdateIdentityUseCase.Params>() {

  data class Params(val requestBody: IdentityUpdateRequest)

  /**
   * Adds no validation or mapping; the repository's result is this use case's result.
   */
  override suspend fun run(params: Params): LiveDataWrapper<Identity> {
    return repository.updateIdentity(params.requestBody)
  }
}
