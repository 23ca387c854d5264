/*
 * Network helper for exported video archives: it builds an ArchiveApi on the shared Retrofit
 * setup, fetches an export's download URL and its status, and forms thumbnail URLs. Both fetches
 * read auth headers first. Without them the callback gets a failure with NetworkUtil.noAuthErr at
 * once and no request is sent. Otherwise the call is enqueued, and the callback later receives
 * either a Success wrapping the body or a Fail wrapping the throwable or the raw response.
 */
package com.meltelin.cameras.helpers

import com.bumptech.glide.load.model.GlideUrl
import com.meltelin.cameras.apis.ArchiveApi
import com.meltelin.common.helpers.AbstractNetworkHelper
import com.meltelin.common.helpers.UnknownNetworkError
import com.meltelin.common.models.cameras.VideoExportId
import com.meltelin.common.models.cameras.VideoExportModels
import com.meltelin.common.models.cameras.VideoExportURL
import com.meltelin.common.network.NetworkUtil
import com.meltelin.common.responses.ArchiveStatusFail
import com.meltelin.common.responses.ArchiveStatusResponse
import com.meltelin.common.responses.ArchiveStatusSuccess
import com.meltelin.common.responses.VideoArchiveURLFail
import com.meltelin.common.responses.VideoArchiveURLResponse
import com.meltelin.common.responses.VideoArchiveURLSuccess
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.TimeUnit

object ArchiveHelper : AbstractNetworkHelper() {
    /**
     * Keeps the base builder's setup and only adds a two-minute read timeout for archive calls.
     */
    override fun onBuildHttpClient(builder: OkHttpClient.Builder) =
            super.onBuildHttpClient(builder)
                    .readTimeout(2, TimeUnit.MINUTES)

    private val api = retrofit.create(ArchiveApi::class.java)

    fun getVideoArchiveURL(videoExportId: String, callback: (VideoArchiveURLResponse)->Unit) {
        NetworkUtil.getAuthHeaders()?.let { headers -> api.getVideoArchiveURL(
                headers,
                VideoExportId(videoExportId)
        ).enqueue(object : Callback<VideoExportURL> {
            override fun onFailure(call: Call<VideoExportURL>, t: Throwable) {
                callback(VideoArchiveURLFail(t))
            }

            override fun onResponse(call: Call<VideoExportURL>,
                                    response: Response<VideoExportURL>) {
                // Retrofit's body() is null for unsuccessful responses, so those become an
                // UnknownNetworkError carrying the response.
                response.body()?.let { callback(VideoArchiveURLSuccess(it.url)) }
                        ?: callback(VideoArchiveURLFail(UnknownNetworkError(response)))
            }
        }) } ?: callback(VideoArchiveURLFail(NetworkUtil.noAuthErr))
    }

    fun getArchiveStatus(videoExportId: String, callback: (ArchiveStatusResponse)->Unit) {
        NetworkUtil.getAuthHeaders()?.let {headers -> api.getArchiveStatus(
                headers,
                videoExportId
        ).enqueue(ArchiveStatusResponseCallback(callback)) } ?:
                callback(ArchiveStatusFail(NetworkUtil.noAuthErr))
    }

    /**
     * Builds an authenticated Glide URL. For id "abc" and timestamp 1500 the query is
     * "videoExportId=abc&timeStamp=1500", and a null timestamp leaves out the second parameter.
     */
    fun getThumbnailUri(videoExportId: String, timestamp: Long? = null): GlideUrl {
        var uri = "https://vsubmit.cameras.example/library/export/thumb.jpg?videoExportId=$videoExportId"
        if (timestamp != null)
            uri += "&timeStamp=$timestamp"
        return NetworkUtil.getGlideUrlWithHeaders(uri)
    }

    /**
     * Named counterpart of the anonymous callback in getVideoArchiveURL, mapping results the same
     * way: transport errors and null bodies become ArchiveStatusFail.
     */
    private class ArchiveStatusResponseCallback(val callback: (ArchiveStatusResponse) -> Unit) : Callback<VideoExportModels> {
        override fun onFailure(call: Call<VideoExportModels>, t: Throwable) {
            callback(ArchiveStatusFail(t))
        }

        override fun onResponse(call: Call<VideoExportModels>, response: Response<VideoExportModels>) {
            response.body()?.let { callback(ArchiveStatusSuccess(it)) }
                ?: callback (ArchiveStatusFail(UnknownNetworkError(response)))
        }

    }
}
