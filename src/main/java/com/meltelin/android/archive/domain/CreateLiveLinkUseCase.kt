/*
 * Creates a sharable live link. It unpacks the nested Params value and passes each field by name
 * to ArchiveHelper, then returns that helper's wrapped LiveLinksModel result unchanged.
 */
package com.meltelin.android.archive.domain

import com.meltelin.android.archive.data.ContactInfoBody
import com.meltelin.android.archive.data.LiveLinksModel
import com.meltelin.android.archive.helper.ArchiveHelper
import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper

class CreateLiveLinkUseCase: AbstractUseCase<LiveDataWrapper<LiveLinksModel>, Any>() {
    override suspend fun run(params: Any): LiveDataWrapper<LiveLinksModel> {
        // The cast throws ClassCastException for any other type; after it, Kotlin smart-casts
        // params, so its fields can be read directly.
        params as Params
        return ArchiveHelper.createSharableLiveLink(expiration = params.expiration, entityId = params.entityId, contacts = params.contactsInfo, liveVideoOnly = params.liveOnlyVideo)
    }

    data class Params(val entityId: String, val expiration: Long,
                      val contactsInfo: List<ContactInfoBody>, val liveOnlyVideo: Boolean)
}
