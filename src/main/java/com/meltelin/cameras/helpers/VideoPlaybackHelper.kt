/*
 * Builds playback URIs for a camera. HLS history ranges and live streams come from fixed backend
 * hosts passed through BackendHost.rewrite. HLS or websocket live streams come from a
 * caller-supplied local base URL, which is used as given. Stream quality picks between low_res and
 * high_res paths.
 */
package com.meltelin.cameras.helpers

import com.meltelin.common.network.BackendHost
import android.net.Uri
import com.meltelin.cameras.media.StreamQuality
import com.meltelin.common.CalendarConsts
import com.meltelin.common.models.cameras.Camera

object VideoPlaybackHelper {

    fun getHistoryUri(camera: Camera, startMillis: Long, endMillis: Long): Uri {
        val id = camera.id
        val start = startMillis / CalendarConsts.ONE_SECOND // Convert to seconds
        val end = endMillis / CalendarConsts.ONE_SECOND     // Convert to seconds

        // False only when the camera has audio but no live audio; that case uses the transcode
        // filter, and every other combination uses the stream filter.
        val liveStream = !(camera.hasAudio && !camera.hasLiveAudio)
        val liveStreamFilter = if (liveStream)
            "/filter/stream/video.m3u8"
        else
            "/filter/transcode/video.m3u8"
        // For camera "c1", start 100 and end 200 this gives
        // ".../video.m3u8?camera=c1&startBefore=100&endAfter=200". The integer divisions above
        // truncate, so sub-second parts of both bounds are dropped.
        val url = "https://vfilter.cameras.example" + liveStreamFilter + "?camera=$id&startBefore=$start&endAfter=$end"

        return Uri.parse(BackendHost.rewrite(url))
    }

    fun getLiveStreamUri(camera: Camera, quality: StreamQuality): Uri {
        val id = camera.id

        // Needs no else because the two branches cover every StreamQuality value; adding a new
        // value would stop this from compiling.
        return when (quality) {
            StreamQuality.STANDARD_VSTREAM -> sdVStreamUri(id)
            StreamQuality.HIGH_VSTREAM -> hdVStreamUri(id)
        }
    }

    fun getLiveLocalStreamUri(baseUrl: String, camera: Camera, quality: StreamQuality): Uri {
        val id = camera.id

        return when (quality) {
            StreamQuality.STANDARD_VSTREAM -> sdLocalVStreamUri(baseUrl, id)
            StreamQuality.HIGH_VSTREAM -> hdLocalVStreamUri(baseUrl, id)
        }
    }

    fun getMp4SockStreamUri(baseUrl: String, camera: Camera, quality: StreamQuality): Uri {
        val id = camera.id
        return when (quality) {
            // Unlike the other builders this uses else, so any quality other than HIGH_VSTREAM
            // gets low_res.
            StreamQuality.HIGH_VSTREAM -> hdMp4SockStreamUri(baseUrl, id)
            else -> sdMp4SockStreamUri(baseUrl, id)
        }
    }

    internal fun sdVStreamUri(cameraId: String): Uri =
            Uri.parse(BackendHost.rewrite("https://vstream.cameras.example/filter/stream/$cameraId/low_res/livevideo.m3u8"))

    internal fun hdVStreamUri(cameraId: String): Uri =
            Uri.parse(BackendHost.rewrite("https://vstream.cameras.example/filter/stream/$cameraId/high_res/livevideo.m3u8"))

    internal fun sdLocalVStreamUri(baseUrl: String, cameraId: String): Uri =
            Uri.parse("$baseUrl/hls/low_res/livevideo.m3u8")

    internal fun hdLocalVStreamUri(baseUrl: String, cameraId: String): Uri =
            Uri.parse("$baseUrl/hls/high_res/livevideo.m3u8")

    /**
     * The socket stream uses a websocket at the end of the endpoint. Apart from the scheme, the base url
     * stays the same.
     */
    internal fun sdMp4SockStreamUri(baseUrl: String, cameraId: String): Uri =
            Uri.parse(convertBaseUrl(baseUrl) + "/live/websocket/low_res?")

    internal fun hdMp4SockStreamUri(baseUrl: String, cameraId: String): Uri =
            Uri.parse(convertBaseUrl(baseUrl) + "/live/websocket/high_res?")

    private fun convertBaseUrl(baseUrl: String): String {
        return baseUrl.replace("https", "wss")
    }
}
