/*
 * Robolectric tests of LiveSourceFactory.createSource. It turns a StreamInfo into an ExoPlayer
 * MediaSource and reports through its callback whether the stream is local and whether it uses
 * system time. The StreamInfo holds the camera, an optional LAN URL, the quality, an optional
 * local auth token and that callback. The source helper passes the LAN URL only when a token is
 * given, so a null token means cloud playback.
 */
package com.meltelin.cameras.media.sources

import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.meltelin.cameras.media.StreamQuality
import com.meltelin.common.models.cameras.Camera
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Which live source a camera gets: LAN mp4 websocket, LAN HLS or the cloud stream, per quality. */
@RunWith(RobolectricTestRunner::class)
class LiveSourceFactoryTest {

    private val factory = LiveSourceFactory(RuntimeEnvironment.getApplication())
    private val lanUrl = "https://cam1.lan.example:4100"

    private fun source(camera: Camera, quality: StreamQuality, localAuth: String?): Pair<MediaSource, LiveSourceFactory.StreamInfo.Data> {
        var data: LiveSourceFactory.StreamInfo.Data? = null
        val source = factory.createSource(
            LiveSourceFactory.StreamInfo(camera, lanUrl.takeIf { localAuth != null }, quality, localAuth) { data = it }
        )
        // data!! needs the callback to have run before createSource returned.
        return source to data!!
    }

    /**
     * Reads the URI from the media item's playback properties.
     */
    private val MediaSource.uri get() = mediaItem.playbackProperties!!.uri.toString()

    @Test
    fun cloudStreamFollowsTheQuality() {
        val camera = Camera(id = "c1")
        // Without a token both qualities give HLS from the cloud; standard picks the low_res path
        // and high picks high_res.
        val (sd, sdData) = source(camera, StreamQuality.STANDARD_VSTREAM, null)
        val (hd, _) = source(camera, StreamQuality.HIGH_VSTREAM, null)

        assertTrue(sd is HlsMediaSource)
        assertEquals(LiveSourceFactory.StreamInfo.Data(isLocal = false, useSystemTime = false), sdData)
        assertTrue(sd.uri.endsWith("/filter/stream/c1/low_res/livevideo.m3u8"))
        assertTrue(hd.uri.endsWith("/filter/stream/c1/high_res/livevideo.m3u8"))
    }

    @Test
    fun lanTokenPlaysLocallyOverWebsocketWhenTheCameraHasIt() {
        // With a token and a camera without _mp4sockVersion, playback is HLS from the LAN URL and
        // counts as local.
        val (hls, hlsData) = source(Camera(id = "c1"), StreamQuality.HIGH_VSTREAM, "token")
        assertTrue(hls is HlsMediaSource)
        assertEquals(LiveSourceFactory.StreamInfo.Data(isLocal = true, useSystemTime = false), hlsData)
        assertEquals("$lanUrl/hls/high_res/livevideo.m3u8", hls.uri)

        // Setting _mp4sockVersion switches to a progressive source: https becomes wss on the same
        // host and port, standard quality picks low_res, and system time is used.
        val (sock, sockData) = source(Camera(id = "c1", _mp4sockVersion = 1), StreamQuality.STANDARD_VSTREAM, "token")
        assertTrue(sock is ProgressiveMediaSource)
        assertEquals(LiveSourceFactory.StreamInfo.Data(isLocal = true, useSystemTime = true), sockData)
        assertEquals("wss://cam1.lan.example:4100/live/websocket/low_res?", sock.uri)
    }
}
