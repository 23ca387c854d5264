/*
 * Use case that fetches a list of identities by forwarding an IdentityListRequest to
 * IdentityRepository and returning its wrapped response unchanged.
 */
package com.meltelin.android.identity.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.identity.api.IdentityListRequest
import com.meltelin.core_infra.identity.api.IdentityListResponse
import com.meltelin.core_infra.identity.repository.IdentityRepository

import javax.inject.Inject

class IdentityListUseCase @Inject constructor(
  private val repository: IdentityRepository
) : AbstractUseCase<LiveDataWrapper<IdentityListResponse>, IdentityListUseCase.Params>() {

  data class Params(val identityListRequest: IdentityListRequest)

  /**
   * No filtering or paging is applied here; whatever the request specifies reaches the repository
   * as it is.
   */
  override suspend fun run(params: Params): LiveDataWrapper<IdentityListResponse> {
    return repository.getIdentityList(params.identityListRequest)
  }
}
