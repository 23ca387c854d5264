package com.meltelin.core_infra.share.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.share.api.CreateShareResponse
import com.meltelin.core_infra.share.repository.ShareHelper

/** Use case for share link creation */
class CreateLinkUseCase : AbstractUseCase<LiveDataWrapper<CreateShareResponse>, CreateLinkUseCase.Params>() {

  /**
   * Parameters for creation of share link.
   *
   * @property downloadableArchive Boolean flag to allow downloads.
   * @property expiration The timestamp for when the link should expire.
   * @property liveVideoOnly Boolean flag to restrict the link to live video.
   * @property targetEntityId The identifier for the target entity of the link.
   */
  data class Params(
      val downloadableArchive: Boolean,
      val expiration: Long,
      val liveVideoOnly: Boolean,
      val targetEntityId: String
  )

  /**
   * Params.expiration is passed on as expiration. The helper's wrapper is returned unchanged, so
   * its success or error state reaches the caller as is.
   */
  override suspend fun run(params: Params): LiveDataWrapper<CreateShareResponse> {
    return ShareHelper.createLinkToShare(
        downloadableArchive = params.downloadableArchive,
        expiration = params.expiration,
        liveVideoOnly = params.liveVideoOnly,
        targetEntityId = params.targetEntityId
    )
  }
}
