package com.meltelin.android.share.link.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meltelin.android.archive.domain.ShareArchiveUseCase
import com.meltelin.android.contacts.data.ContactSelect
import com.meltelin.android.share.link.ShareModel
import com.meltelin.android.share.link.ShareType
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.common.models.organization.Organization
import com.meltelin.core_infra.share.api.ContactShareResponse
import com.meltelin.core_infra.share.api.CreateShareResponse
import com.meltelin.core_infra.share.domain.CreateLinkUseCase
import com.meltelin.core_infra.share.domain.ShareLinkUseCase
import com.meltelin.core_ui.linkexpiry.LinkExpiry

/**
 * State of one share sheet: what is shared (a camera, site, floor plan or archive), for how long,
 * with which restrictions and, for contact shares, with whom. Creates the link or sends it to the
 * chosen contacts. An archive is shared through a shared resource made for its export, which the
 * link then points at.
 */
class ShareViewModel : ViewModel() {

    private var shareType = ShareType.GENERAL
    private var organization: Organization? = null
    private var entityId: String? = null
    private var contactSelect = ContactSelect()
    private var liveVideoOnly = false
    private var downloadableArchive = true

    /**
     * How long the link stays valid, counted from the moment it is created.
     */
    var linkExpiry = LinkExpiry()
        private set

    private val shareMutableLiveData = MutableLiveData<LiveDataWrapper<ShareModel>>()
    private val contactLinksMutableData = MutableLiveData<LiveDataWrapper<ContactShareResponse>>()
    private val createLinksMutableData = MutableLiveData<LiveDataWrapper<CreateShareResponse>>()

    private val createLinkUseCase by lazy { CreateLinkUseCase() }
    private val shareLinkUseCase by lazy { ShareLinkUseCase() }
    private val shareArchiveUseCase by lazy { ShareArchiveUseCase() }

    /**
     * Whether the link can be sent, and its expiry; published on every change.
     */
    val shareLiveData: LiveData<LiveDataWrapper<ShareModel>>
        get() = shareMutableLiveData

    /**
     * Result of sending the link to the selected contacts.
     */
    val contactLinksData: LiveData<LiveDataWrapper<ContactShareResponse>>
        get() = contactLinksMutableData

    /**
     * The created link, for the system share sheet.
     */
    val createLinksData: LiveData<LiveDataWrapper<CreateShareResponse>>
        get() = createLinksMutableData

    fun declareType(shareType: ShareType, organization: Organization, entityId: String) {
        this.shareType = shareType
        this.organization = organization
        this.entityId = entityId
        publishShareModel()
    }

    fun onLiveOnlyChanged(liveOnly: Boolean) {
        liveVideoOnly = liveOnly
    }

    fun onDownloadableArchiveChanged(downloadable: Boolean) {
        downloadableArchive = downloadable
    }

    fun onLinkExpiryChanged(linkExpiry: LinkExpiry) {
        this.linkExpiry = linkExpiry
        publishShareModel()
    }

    fun onSelectedItemsChanged(contactSelect: ContactSelect) {
        this.contactSelect = contactSelect
        publishShareModel()
    }

    /**
     * A general link can be made once the item is known; a contact share also needs a contact.
     */
    private fun canShare() = entityId != null && organization != null &&
        (shareType == ShareType.GENERAL ||
            contactSelect.selectedEmails.isNotEmpty() || contactSelect.selectedPhones.isNotEmpty())

    private fun publishShareModel() {
        shareMutableLiveData.value = LiveDataWrapper.success(ShareModel(canShare(), linkExpiry))
    }

    /**
     * When the link expires: [now] plus the chosen expiry, in epoch milliseconds.
     */
    internal fun expirationTime(now: Long = System.currentTimeMillis()) = now + linkExpiry.toMillis()

    fun createLink() {
        val targetEntityId = entityId ?: return
        createLinksMutableData.value = LiveDataWrapper.loading()
        createLinkTo(targetEntityId)
    }

    fun createArchiveLink() {
        withArchiveResource(createLinksMutableData) { resourceId -> createLinkTo(resourceId) }
    }

    fun shareLinkWithContacts() {
        val targetEntityId = entityId ?: return
        contactLinksMutableData.value = LiveDataWrapper.loading()
        shareLinkTo(targetEntityId)
    }

    fun shareArchiveLinkWithContacts() {
        withArchiveResource(contactLinksMutableData) { resourceId -> shareLinkTo(resourceId) }
    }

    private fun createLinkTo(targetEntityId: String) {
        createLinkUseCase(
            CreateLinkUseCase.Params(
                downloadableArchive = downloadableArchive,
                expiration = expirationTime(),
                liveVideoOnly = liveVideoOnly,
                targetEntityId = targetEntityId
            ),
            viewModelScope
        ) { createLinksMutableData.value = it }
    }

    private fun shareLinkTo(targetEntityId: String) {
        val organizationId = organization?.id ?: return
        shareLinkUseCase(
            ShareLinkUseCase.Params(
                downloadableArchive = downloadableArchive,
                emailContactIds = contactSelect.selectedEmails.map { it.contactId },
                phoneContactIds = contactSelect.selectedPhones.map { it.contactId },
                expiration = expirationTime(),
                liveVideoOnly = liveVideoOnly,
                organizationId = organizationId,
                targetEntityId = targetEntityId
            ),
            viewModelScope
        ) { contactLinksMutableData.value = it }
    }

    /**
     * Makes the shared resource of the archive's export and hands its ID on; a failure is
     * published to [result].
     */
    private fun <T> withArchiveResource(
        result: MutableLiveData<LiveDataWrapper<T>>,
        onResource: (resourceId: String) -> Unit
    ) {
        val organizationId = organization?.id ?: return
        val videoExportId = entityId ?: return
        result.value = LiveDataWrapper.loading()
        shareArchiveUseCase(ShareArchiveUseCase.Params(organizationId, videoExportId), viewModelScope) {
            val resourceId = it.data?.resources?.firstOrNull()?.resourceId
            if (resourceId == null) {
                result.value = LiveDataWrapper.error(msg = it.message, throwable = it.throwable)
            } else {
                onResource(resourceId)
            }
        }
    }
}
