/*
 * Builds activity intents that carry a camera and a playback request, then reads such an intent
 * back to start playback. The static builders tag the intent with live or history flags.
 * showDeepLinkedVideo checks those flags, asks the callback to show the display fragment, then
 * runs one branch. That branch clears its flag and posts a sticky DeepLinkEvent on the default
 * EventBus.
 */
package com.meltelin.android.notification

import android.content.Context
import android.content.Intent
import android.util.Log
import com.meltelin.android.MeltelinActivity
import com.meltelin.android.notification.comms.DeepLinkEvent
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.util.TimeConstants
import org.greenrobot.eventbus.EventBus

/**
 * The callback is held for the controller's lifetime and is invoked at most once per
 * showDeepLinkedVideo call.
 */
class DeepLinkController(private val deepLinkCallback: DeepLinkCallback) {

    companion object {
        const val LOG_TAG = "NotificationController"
        const val PLAY_LIVE = "PLAY_LIVE"
        const val PLAY_HISTORY = "PLAY_HISTORY"
        const val START_TIME_MS = "START_TIME_MS"
        const val END_TIME_MS = "END_TIME_MS"

        /**
         * With the default playLiveVideo of false, the intent opens the activity but
         * showDeepLinkedVideo takes no action on it.
         */
        fun getLiveIntent(context: Context, camera: Camera,
                          playLiveVideo: Boolean = false): Intent {
            return Intent(context, MeltelinActivity::class.java).apply {
                putExtra("extra_camera", camera)
                putExtra(PLAY_LIVE, playLiveVideo)
            }
        }

        /**
         * Times default to 0, and showHistoryVideo also reads a missing start time as 0, so both
         * cases post a timestamp of 0.
         */
        fun getHistoryIntent(context: Context, camera: Camera, playHistoryVideo: Boolean = false,
                             startTimeMs: Long = 0, endTimeMs: Long = 0): Intent {
            return Intent(context, MeltelinActivity::class.java).apply {
                putExtra("extra_camera", camera)
                putExtra(PLAY_HISTORY, playHistoryVideo)
                putExtra(START_TIME_MS, startTimeMs)
                putExtra(END_TIME_MS, endTimeMs)
            }
        }
    }

    fun showDeepLinkedVideo(intent: Intent) {
        val playHistoryVideo = intent.getBooleanExtra(PLAY_HISTORY, false)
        val playLiveVideo = intent.getBooleanExtra(PLAY_LIVE, false)

        CrashLogger.log("$LOG_TAG - showDeepLinkedVideo requested: playHistory=$playHistoryVideo" +
                " playLive=$playLiveVideo")

        // The fragment is requested before any event is posted, and only when at least one flag is
        // set.
        if (playHistoryVideo || playLiveVideo) {
            deepLinkCallback.showDeepLinkDisplayFragment()
        }
        // If both flags are true, history wins and live is not shown.
        if (playHistoryVideo) {
            showHistoryVideo(intent)
        } else if (playLiveVideo) {
            showLiveVideo(intent)
        }
    }

    private fun showHistoryVideo(intent: Intent) {
        // Clearing the flag means a later call with this same Intent object reads PLAY_HISTORY as
        // false and does not post the history event again.
        intent.removeExtra(PLAY_HISTORY)

        val camera = intent.getParcelableExtra<Camera>("extra_camera")
        // A missing camera only logs an error, but the display fragment has already been requested
        // by then, so it is shown with no event posted.
        if (camera != null) {
            // Long division by TimeConstants.ONE_SECOND_IN_MILLIS drops the remainder, so the
            // start time is truncated rather than rounded.
            val startTimeMs = intent.getLongExtra(START_TIME_MS, 0)
            val endTimeMs = intent.getLongExtra(END_TIME_MS, 0)
            CrashLogger.log("$LOG_TAG - showHistoryVideo= camera=$camera" +
                    " startTimeMs=$startTimeMs endTimeMs=$endTimeMs")
            // Sticky posting keeps the event on the bus, so a subscriber that registers after this
            // call still receives it.
            EventBus.getDefault().postSticky(DeepLinkEvent(
                type = DeepLinkEvent.Type.HISTORY,
                camera = camera,
                timestamp = startTimeMs / TimeConstants.ONE_SECOND_IN_MILLIS
            ))
        } else {
            cameraErrorLog("showHistoryVideo")
        }
    }

    private fun showLiveVideo(intent: Intent) {
        // As in the history branch, removing the flag stops a repeat post when the same Intent is
        // handled again.
        intent.removeExtra(PLAY_LIVE)

        val camera = intent.getParcelableExtra<Camera>("extra_camera")
        if (camera != null) {
            CrashLogger.log("$LOG_TAG - showLiveVideo= camera=$camera")
            EventBus.getDefault().postSticky(DeepLinkEvent(
                    type = DeepLinkEvent.Type.LIVE,
                    camera = camera
            ))
        } else {
            cameraErrorLog("showLiveVideo")
        }
    }

    /**
     * This goes only to logcat via Log.e, unlike the other messages, which go through CrashLogger.
     */
    private fun cameraErrorLog(from: String) {
        Log.e(LOG_TAG, "$from - camera was null!")
    }
}
