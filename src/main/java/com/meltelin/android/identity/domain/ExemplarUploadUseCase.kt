/*
 * Use case that uploads an exemplar through IdentityRepository, passing the request body straight
 * through and returning the repository's wrapped response.
 */
package com.meltelin.android.identity.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.identity.api.ExemplarUploadRequest
import com.meltelin.core_infra.identity.api.UploadExemplarResponse
import com.meltelin.core_infra.identity.repository.IdentityRepository

import javax.inject.Inject

class ExemplarUploadUseCase @Inject constructor(
  private val repository: IdentityRepository
) : AbstractUseCase<LiveDataWrapper<UploadExemplarResponse>, ExemplarUploadUseCase.Params>() {
  /**
   * Wraps the upload request so AbstractUseCase has one parameter type; as a data class it
   * compares by the wrapped request's equals.
   */
  data class Params(val requestBody: ExemplarUploadRequest)

  override suspend fun run(params: Params): LiveDataWrapper<UploadExemplarResponse> {
    return repository.uploadExemplar(params.requestBody)
  }
}
