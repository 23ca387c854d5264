/*
 * Robolectric test of the path and query that VideoPlaybackHelper.getHistoryUri builds from a
 * camera and a start and end time.
 */
package com.meltelin.cameras.helpers

import com.meltelin.common.models.cameras.Camera
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The history stream a camera and a time window produce. */
@RunWith(RobolectricTestRunner::class)
class VideoPlaybackHelperTest {

    @Test
    fun historyUrlTakesSecondsAndTranscodesRecordedAudioTheCameraCannotStream() {
        // Both times are divided by 1000 and truncated, so 1_500_999 becomes 1500, not 1501.
        val plain = VideoPlaybackHelper.getHistoryUri(Camera(id = "c1"), 1_500_999, 1_560_000)
        assertEquals("/filter/stream/video.m3u8", plain.path)
        assertEquals("c1", plain.getQueryParameter("camera"))
        assertEquals("1500", plain.getQueryParameter("startBefore"))
        assertEquals("1560", plain.getQueryParameter("endAfter"))

        // A camera that records audio but has no live audio gets the transcode path; with live
        // audio, or with the default Camera, the path is the plain stream.
        val audioOnlyRecorded = Camera(id = "c1", hasAudio = true, _hasLiveAudio = false)
        assertEquals("/filter/transcode/video.m3u8", VideoPlaybackHelper.getHistoryUri(audioOnlyRecorded, 0, 0).path)
        val liveAudio = Camera(id = "c1", hasAudio = true, _hasLiveAudio = true)
        assertEquals("/filter/stream/video.m3u8", VideoPlaybackHelper.getHistoryUri(liveAudio, 0, 0).path)
    }
}
