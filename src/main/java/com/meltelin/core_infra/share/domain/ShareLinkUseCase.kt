package com.meltelin.core_infra.share.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.share.api.ContactLink
import com.meltelin.core_infra.share.api.ContactShareResponse
import com.meltelin.core_infra.share.repository.ShareHelper

/** Use case for sharing a link to a contact */
class ShareLinkUseCase : AbstractUseCase<LiveDataWrapper<ContactShareResponse>, ShareLinkUseCase.Params>() {

  /**
   * Parameters for sharing a link with contacts.
   *
   * @property downloadableArchive Boolean flag to allow downloads.
   * @property emailContactIds The contact identifiers of email contacts.
   * @property phoneContactIds The contact identifiers of phone contacts.
   * @property expiration The timestamp for when the link should expire.
   * @property liveVideoOnly Boolean flag to restrict the link to live video.
   * @property organizationId The id of the organization.
   * @property targetEntityId The identifier for the target entity of the link.
   */
  data class Params(
      val downloadableArchive: Boolean,
      val emailContactIds: List<String>,
      val phoneContactIds: List<String>,
      val expiration: Long,
      val liveVideoOnly: Boolean,
      val organizationId: String,
      val targetEntityId: String
  )

  override suspend fun run(params: Params): LiveDataWrapper<ContactShareResponse> {
    /**
     * Email and SMS go out as separate requests, each with exactly one of shareByEmail or shareByPhone
     * set. An empty id list skips its request.
     */
    val emailShareResult =
        if (params.emailContactIds.isNotEmpty())
            ShareHelper.shareLinkWithContact(
                downloadableArchive = params.downloadableArchive,
                contactIds = params.emailContactIds,
                expiration = params.expiration,
                liveVideoOnly = params.liveVideoOnly,
                organizationId = params.organizationId,
                shareByEmail = true,
                shareByPhone = false,
                targetEntityId = params.targetEntityId)
        else null

    /**
     * This runs only after the email call has returned, since the two suspend calls run one after
     * the other.
     */
    val smsShareResult =
        if (params.phoneContactIds.isNotEmpty())
            ShareHelper.shareLinkWithContact(
                downloadableArchive = params.downloadableArchive,
                contactIds = params.phoneContactIds,
                expiration = params.expiration,
                liveVideoOnly = params.liveVideoOnly,
                organizationId = params.organizationId,
                shareByEmail = false,
                shareByPhone = true,
                targetEntityId = params.targetEntityId)
        else null

    val results: ArrayList<ContactLink> = ArrayList()

    /**
     * A skipped call adds nothing here. A call whose wrapper holds no data is returned as is, so
     * its error is passed on.
     */
    if (emailShareResult != null && emailShareResult.data == null) return emailShareResult
    if (smsShareResult != null && smsShareResult.data == null) return smsShareResult
    emailShareResult?.data?.contactLinks?.let { results.addAll(it) }
    smsShareResult?.data?.contactLinks?.let { results.addAll(it) }

    /**
     * Reports success once no call has failed. Email links come before SMS links. If both lists are empty, the list
     * of links is empty.
     */
    return LiveDataWrapper.success(ContactShareResponse(results))
  }
}
