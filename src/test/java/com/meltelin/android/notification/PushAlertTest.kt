package com.meltelin.android.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import com.google.android.exoplayer2.Player
import com.google.firebase.messaging.RemoteMessage
import com.meltelin.android.R
import com.meltelin.android.notification.fcm.VFirebaseMessagingService
import com.meltelin.android.search.SearchTabBase
import com.meltelin.cameras.views.CameraPlayerZoomView
import com.meltelin.cameras.media.LiveCameraPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * J2: a motion alert handed over as Firebase hands it is posted with its title and text, then with
 * the picture at the event; opening it brings the shell to Home on the camera's recording.
 */
class PushAlertTest : SearchTabBase() {
    @Test
    fun aMotionAlertIsPostedAndOpensHome() {
        val activity = openShell()
        activity.getBottomNavigationView().selectedItemId = R.id.search
        val service = Robolectric.buildService(VFirebaseMessagingService::class.java).create().get()
        val at = System.currentTimeMillis() / 1000 - 60
        service.onMessageReceived(
            RemoteMessage.Builder("alerts@fcm.googleapis.com").setData(
                mapOf("type" to "MOTION", "title" to "Motion at Gate", "body" to "Motion was seen", "timestamp" to "$at", "cameraId" to "cam-gate")
            ).build()
        )
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val alert = { shadowOf(manager).allNotifications.firstOrNull { it.extras.getString(Notification.EXTRA_TITLE) == "Motion at Gate" } }
        idleUntil { alert()?.extras?.get(Notification.EXTRA_PICTURE) != null }
        assertEquals("Motion was seen", alert()!!.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertNotNull("the alert has no picture", alert()!!.extras.get(Notification.EXTRA_PICTURE))

        shell.newIntent(shadowOf(alert()!!.contentIntent).savedIntent)
        idleUntil { activity.getBottomNavigationView().selectedItemId == R.id.home }
        // Three seconds on, as the recording at the event plays on the timeline.
        repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        shoot(activity.window.decorView, "push-alert-opened")
        assertEquals(R.id.home, activity.getBottomNavigationView().selectedItemId)

        // From the alert's recording back to live: the player goes live and lays out without a throw.
        val home = activity.supportFragmentManager.findFragmentByTag("MainFragment")!!.requireView()
        val video = home.findViewById<CameraPlayerZoomView>(R.id.camera_player_view)
        assertTrue(home.findViewById<View>(R.id.live_button).performClick())
        idleUntil { (video.player as? LiveCameraPlayer)?.playerState == Player.STATE_READY }
        assertEquals(Player.STATE_READY, (video.player as? LiveCameraPlayer)?.playerState)
        activity.window.decorView.requestLayout()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        shoot(activity.window.decorView, "push-alert-back-to-live")
    }
}
