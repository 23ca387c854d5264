/*
 * Builds ExoPlayer media sources for live camera playback, choosing between a LAN stream over
 * mp4sock, a LAN HLS stream and the remote HLS stream. createSource sends every quality to
 * createVStreamHls, which picks the path from whether StreamInfo carries both localAuth and
 * baseUrl and whether the camera has mp4sock. Both local paths add an Origin header and a quoted
 * lan_auth cookie on top of the shared auth headers. Before the source is returned, the optional
 * callback learns which path was taken.
 */
package com.meltelin.cameras.media.sources

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.meltelin.cameras.helpers.VideoPlaybackHelper
import com.meltelin.cameras.media.StreamQuality
import com.meltelin.cameras.media.mp4sock.Mp4SockDataSourceFactory
import com.meltelin.common.models.cameras.Camera

class LiveSourceFactory(private val ctx: Context) :
    SourceFactory<LiveSourceFactory.StreamInfo>(ctx.applicationContext) {

    private val localAuthMap = hashMapOf<Camera, String>()

    /**
     * Any local path needs both localAuth and baseUrl to be non-null; if either is null, playback
     * falls back to the remote URI.
     */
    data class StreamInfo(
        override val camera: Camera,
        val baseUrl: String?,
        val quality: StreamQuality,
        val localAuth: String?,
        val isLocalCallback: ((Data) -> Unit)? = null
    ) : SourceFactory.StreamInfo {
        // Reported to the callback once the stream source has been chosen
        data class Data(val isLocal: Boolean, val useSystemTime: Boolean)
    }

    override fun createSource(streamInfo: StreamInfo): MediaSource =
        when (streamInfo.quality) {
            // Both qualities are built the same way; quality only changes which URI
            // VideoPlaybackHelper returns.
            StreamQuality.STANDARD_VSTREAM ->
                createVStreamHls(streamInfo)
            StreamQuality.HIGH_VSTREAM ->
                createVStreamHls(streamInfo)
        }

    private fun getUri(streamInfo: StreamInfo): Uri =
        VideoPlaybackHelper.getLiveStreamUri(streamInfo.camera, streamInfo.quality)

    private fun getLocalUri(streamInfo: StreamInfo, lanBaseUrl: String) =
        VideoPlaybackHelper.getLiveLocalStreamUri(lanBaseUrl, streamInfo.camera, streamInfo.quality)

    private fun getLocalMp4SockUri(streamInfo: StreamInfo, lanBaseUrl: String) =
        VideoPlaybackHelper.getMp4SockStreamUri(lanBaseUrl, streamInfo.camera, streamInfo.quality)

    private fun createVStreamHls(streamInfo: StreamInfo): MediaSource = run {
        // A new HTTP factory is made on each call and seeded with the current auth headers, so the
        // LAN Origin and cookie added below stay with this source only.
        val dataSourceFactory =
            DefaultHttpDataSourceFactory(Util.getUserAgent(ctx, "cameraviewer"))
                .apply { defaultRequestProperties.clearAndSet(getHeaders()) }

        val localAuth = streamInfo.localAuth
        val baseUrl = streamInfo.baseUrl
        // Local LAN stream over mp4sock when the camera supports it
        if (localAuth != null && baseUrl != null && streamInfo.camera.hasMp4Sock) {
            // The callback fires inside apply with Data(true, true), before the progressive source
            // with the fragmented MP4 extractor is created.
            Mp4SockDataSourceFactory().apply {
                defaultRequestProperties.clearAndSet(getHeaders())
                defaultRequestProperties.set("Origin", "https://console.example")
                defaultRequestProperties.set("Cookie", "lan_auth=\"${localAuth}\"")
                streamInfo.isLocalCallback?.invoke(StreamInfo.Data(true, true))
            }.let { dataSourceFactory ->
                ProgressiveMediaSource
                    .Factory(dataSourceFactory, FragmentedMp4Extractor.FACTORY)
                    .createMediaSource(MediaItem.fromUri(getLocalMp4SockUri(streamInfo, baseUrl)))
            }
        } else {
            // Local HLS when LAN credentials are known, otherwise the remote stream
            if (localAuth != null && baseUrl != null) {
                // The Origin and cookie go on the same factory the HLS source later uses for
                // playlist and segment requests.
                dataSourceFactory.defaultRequestProperties.set(
                    "Origin",
                    "https://console.example"
                )
                dataSourceFactory.defaultRequestProperties.set("Cookie", "lan_auth=\"${localAuth}\"")
                // Local HLS reports isLocal true but useSystemTime false, unlike the mp4sock path.
                streamInfo.isLocalCallback?.invoke(StreamInfo.Data(true, false))
            } else {
                streamInfo.isLocalCallback?.invoke(StreamInfo.Data(false, false))
            }

            // The null check is repeated here so that the URI choice always matches the header
            // choice made above.
            val url =
                if (localAuth != null && baseUrl != null) {
                    getLocalUri(streamInfo, baseUrl)
                } else getUri(streamInfo)
            // Chunkless preparation lets the player prepare from the playlist alone, without first
            // loading a media segment.
            HlsMediaSource
                .Factory(dataSourceFactory)
                .setAllowChunklessPreparation(true)
                .createMediaSource(MediaItem.fromUri(url))
        }
    }
}
