/*
 * Sends link-sharing requests for a target entity through the ShareApi Retrofit service, which is
 * built once from the inherited retrofit instance when the object is first used. Each public
 * suspend function gets auth headers from NetworkUtil, packs its arguments into a request body and
 * runs the call inside makeApiCall, so callers receive a LiveDataWrapper rather than a raw
 * response.
 */
package com.meltelin.core_infra.share.repository

import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.makeApiCall
import com.meltelin.common.helpers.AbstractNetworkHelper
import com.meltelin.core_infra.network.NetworkUtil
import com.meltelin.core_infra.share.api.ContactShareRequestBody
import com.meltelin.core_infra.share.api.ContactShareResponse
import com.meltelin.core_infra.share.api.CreateShareRequestBody
import com.meltelin.core_infra.share.api.CreateShareResponse
import com.meltelin.core_infra.share.api.ShareApi

object ShareHelper : AbstractNetworkHelper() {
    private val api = retrofit.create(ShareApi::class.java)

    /**
     * Shares the entity with specific contacts; the arguments are passed to
     * ContactShareRequestBody by position, so their order here must match that class's
     * constructor.
     */
    suspend fun shareLinkWithContact(
        downloadableArchive: Boolean,
        contactIds: List<String>,
        expiration: Long,
        liveVideoOnly: Boolean,
        organizationId: String,
        shareByEmail: Boolean,
        shareByPhone: Boolean,
        targetEntityId: String
    ): LiveDataWrapper<ContactShareResponse> {
        // When no auth headers are available, the API is never called and the shared NO_AUTH_ERROR
        // wrapper is returned instead.
        return NetworkUtil.getAuthHeaders()?.let {
            makeApiCall {
                api.shareLinkWithContact(
                    headerMap = it,
                    shareRequestBody = ContactShareRequestBody(
                        downloadableArchive,
                        contactIds,
                        expiration,
                        liveVideoOnly,
                        organizationId,
                        shareByEmail,
                        shareByPhone,
                        targetEntityId
                    )
                )
            }
        } ?: NetworkUtil.NO_AUTH_ERROR
    }

    /**
     * Creates a share link without naming any recipients, using the same header check and fallback
     * as shareLinkWithContact.
     */
    suspend fun createLinkToShare(
        downloadableArchive: Boolean,
        expiration: Long,
        liveVideoOnly: Boolean,
        targetEntityId: String
    ): LiveDataWrapper<CreateShareResponse> {
        return NetworkUtil.getAuthHeaders()?.let {
            makeApiCall {
                api.createLinkToShare(
                    headerMap = it,
                    shareRequestBody = CreateShareRequestBody(
                        downloadableArchive,
                        expiration,
                        liveVideoOnly,
                        targetEntityId
                    )
                )
            }
        } ?: NetworkUtil.NO_AUTH_ERROR
    }
}
