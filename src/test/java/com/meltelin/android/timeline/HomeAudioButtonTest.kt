package com.meltelin.android.timeline

import android.os.Looper
import android.view.View
import com.github.penfeizhou.animation.executor.FrameDecoderExecutor
import com.meltelin.android.R
import com.meltelin.cameras.views.CameraPlayerZoomView
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Gate has audio: its audio button shows on Home, the animated icon plays on while Home stays open, a tap unmutes. */
class HomeAudioButtonTest : HomeTimelinePlayerBase() {
    @Test
    fun theAudioIconPlaysOnWithoutHoldingHomeAndTheButtonUnmutes() {
        val (activity, home) = openCameraOnHome("Gate")
        val root = home.requireView()
        val button = root.findViewById<View>(R.id.audio_button)
        assertTrue("no audio button", idleUntil(5) { button.isShown })

        val mute = root.findViewById<View>(R.id.mute_line)
        val video = root.findViewById<CameraPlayerZoomView>(R.id.camera_player_view)
        assertTrue("not muted at first", mute.isShown && !video.player!!.isVolumeEnabled())
        shoot(activity, "audio-muted")

        // A tap unmutes and starts the icons over. Every icon is a decoder of its own (the library numbers
        // them): in two seconds of Home, icons of two half-second frames follow one another; they don't
        // spin through the main thread.
        val numbers = FrameDecoderExecutor.getInstance()
        val before = numbers.generateTaskId()
        assertTrue(button.performClick())
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        val icons = numbers.generateTaskId() - before - 1
        shoot(activity, "audio-on")
        assertTrue("$icons audio icons in 2 s", icons in 2..4)
        assertFalse("the mute line still shows", mute.isShown)
        assertTrue("the player stayed muted", video.player!!.isVolumeEnabled())
    }
}
