/*
 * Wraps the archive REST API for video exports, shared resources and live links, and builds
 * thumbnail URLs for exports. Each suspend method first asks NetworkUtil for auth headers. If
 * headers exist, it runs the matching Retrofit call through makeApiCall and returns the resulting
 * LiveDataWrapper. If they are null, it returns NetworkUtil.NO_AUTH_ERROR without contacting the
 * server. The thumbnail builders share one URL pattern, and the cache-friendly variant rounds its
 * timestamp before delegating to the header-carrying builder.
 */
package com.meltelin.android.archive.helper

import android.net.Uri
import com.bumptech.glide.load.model.GlideUrl
import com.meltelin.android.archive.api.ArchiveApi
import com.meltelin.android.archive.data.ContactInfoBody
import com.meltelin.android.archive.data.CreateLiveLinkBody
import com.meltelin.android.archive.data.CreateResources
import com.meltelin.android.archive.data.CreateSharedResourceBody
import com.meltelin.android.archive.data.CreateVideoExportBody
import com.meltelin.android.archive.data.LiveLinksModel
import com.meltelin.android.archive.data.Params
import com.meltelin.android.archive.data.SetVideoExportVisibilityBody
import com.meltelin.android.archive.data.VideoExportVisibilitySetResult
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.makeApiCall
import com.meltelin.common.helpers.AbstractNetworkHelper
import com.meltelin.common.models.cameras.VideoExportId
import com.meltelin.common.models.cameras.VideoExportLabel
import com.meltelin.common.models.cameras.VideoExportListModels
import com.meltelin.core_infra.contacts.api.OrganizationBody
import com.meltelin.core_infra.network.NetworkUtil

object ArchiveHelper : AbstractNetworkHelper() {

    /**
     * Built once, on first use of the object, from the inherited retrofit instance, and shared by
     * every request method below.
     */
    private val api = retrofit.create(ArchiveApi::class.java)

    suspend fun createVideoExportEndpoint(
            createVideoExportBody: CreateVideoExportBody
    ): LiveDataWrapper<VideoExportListModels> {
        // The return inside let leaves the whole function, so the NO_AUTH_ERROR line below is
        // reached only when getAuthHeaders yields null.
        NetworkUtil.getAuthHeaders()?.let { return makeApiCall {
            api.startArchivingVideoEndpoint(it, createVideoExportBody)} }
        return NetworkUtil.NO_AUTH_ERROR
    }

    /**
     * Unlike create and delete, the wrapped result type here is nullable, so callers must handle a
     * missing list.
     */
    suspend fun editVideoExportLabel(videoExportId: String, label: String): LiveDataWrapper<VideoExportListModels?> {
        NetworkUtil.getAuthHeaders()?.let {
            return makeApiCall {
                api.editVideoExportLabel(it, VideoExportLabel(videoExportId, label))
            }
        }
        return NetworkUtil.NO_AUTH_ERROR
    }

    suspend fun deleteVideoExportEndpoint(videoExportId: String): LiveDataWrapper<VideoExportListModels> {
        NetworkUtil.getAuthHeaders()?.let {
            return makeApiCall {
                api.deleteVideoExportEndpoint(it, VideoExportId(videoExportId))
            }
        }
        return NetworkUtil.NO_AUTH_ERROR
    }

    /**
     * The public flag is sent as is in the body together with the export id, so false requests a
     * non-public export.
     */
    suspend fun setVideoExportVisibilityEndpoint(exportId: String, public: Boolean): LiveDataWrapper<VideoExportVisibilitySetResult?> {
        NetworkUtil.getAuthHeaders()?.let { return makeApiCall {
            api.setArchivePublic(it, SetVideoExportVisibilityBody(exportId, public))
        }}
        return NetworkUtil.NO_AUTH_ERROR
    }

    suspend fun fetchVideoExportEndpoint(): LiveDataWrapper<VideoExportListModels?> {
        NetworkUtil.getAuthHeaders()?.let { return makeApiCall { api.getUserArchiveListEndpoint(it) } }
        return NetworkUtil.NO_AUTH_ERROR
    }

    /**
     * Only organizationId is taken from the body and passed to the API; other fields of
     * OrganizationBody are not sent.
     */
    suspend fun fetchOrgVideoExportEndpoint(
            organizationBody: OrganizationBody
    ): LiveDataWrapper<VideoExportListModels> {
        NetworkUtil.getAuthHeaders()?.let {
            return makeApiCall {
                api.getOrganizationArchiveListEndpoint(it, organizationBody.organizationId)
            }
        }
        return NetworkUtil.NO_AUTH_ERROR
    }

    /**
     * Of the three arguments, only videoExportId goes into Params; organizationId and resourceType
     * are top-level fields of the request body.
     */
    suspend fun createSharableResource(
        organizationId: String,
        videoExportId: String,
        resourceType: String
    ): LiveDataWrapper<CreateResources?> {
        NetworkUtil.getAuthHeaders()?.let {
            return makeApiCall {
                api.createSharedResource(it, CreateSharedResourceBody(
                    resourceType = resourceType,
                    organizationId = organizationId,
                    params = Params(videoExportId)
                ))
            }
        }
        return NetworkUtil.NO_AUTH_ERROR
    }

    /**
     * The arguments are passed to CreateLiveLinkBody by position, so their order must match that
     * constructor. liveVideoOnly is false unless the caller sets it.
     */
    suspend fun createSharableLiveLink(
            expiration: Long,
            entityId: String,
            contacts: List<ContactInfoBody>,
            liveVideoOnly: Boolean = false
    ): LiveDataWrapper<LiveLinksModel> {
        NetworkUtil.getAuthHeaders()?.let {
            return makeApiCall {
                api.createLiveLink(it, CreateLiveLinkBody(
                        expiration,
                        entityId,
                        contacts,
                        liveVideoOnly))
            }
        }
        return NetworkUtil.NO_AUTH_ERROR
    }

    /**
     * Builds the same URL as getThumbnailUri but returns a plain Uri with no auth headers
     * attached. timeStamp is appended only when a timestamp is given.
     */
    fun getPureThumbnailUri(videoExportId: String, timestamp: Long? = null) : Uri {
        var url =
                        "https://thumbs.archive.example/" +
                        "library/export/thumb.jpg?" +
                        "videoExportId=$videoExportId"
        if (timestamp != null) {
                url += "&timeStamp=$timestamp"
        }
        return Uri.parse(url)
    }

    fun getThumbnailUri(
            videoExportId: String,
            timestamp: Long? = null
    ) : GlideUrl {
        var url =
                        "https://thumbs.archive.example/" +
                        "library/export/thumb.jpg?" +
                        "videoExportId=$videoExportId"
        if (timestamp != null) {
            url += "&timeStamp=$timestamp"
        }
        // The URL string above must stay identical to the one in getPureThumbnailUri. Only this
        // variant carries headers, through the returned GlideUrl.
        return NetworkUtil.getGlideUrlWithHeaders(url)
    }

    /**
     * Example with the default precision of 20: a timestamp of 1005 gives 1005 / 20 = 50, and 50 ×
     * 20 = 1000. A precisionSeconds of 0 makes the Long division throw ArithmeticException.
     */
    fun getCacheFriendlyThumbnailUri(
            videoExportId: String,
            timestamp: Long,
            precisionSeconds: Long = 20
    ) : GlideUrl {
        // Rounds the timestamp down to a multiple of precisionSeconds so nearby requests share a URL
        return getThumbnailUri(videoExportId, (timestamp / precisionSeconds) * precisionSeconds)
    }
}
