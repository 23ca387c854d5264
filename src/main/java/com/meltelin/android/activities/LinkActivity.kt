/*
 * Routes incoming camera links. onCreate parses the URI path and opens live or history playback
 * for a known camera. When the camera cannot be found it sends the user to sign-in, and any other
 * link goes to a browser before the activity finishes.
 */
package com.meltelin.android.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.meltelin.android.login.AuthActivity
import com.meltelin.android.notification.DeepLinkController
import com.meltelin.android.widget.VKActivity
import com.meltelin.common.AppState
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.util.TimeConstants

private const val LOG_TAG = "LinkActivity"

class LinkActivity : VKActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		val action = intent?.action
		val data = intent?.data
		Log.d(LOG_TAG, "LinkActivity - action: $action, data: $data")

		val authExists = AppState.currentAuth != null
		// Stays true for any URI that is not a recognised camera path or that throws while being
		// parsed, so those links fall through to the browser.
		var shouldOpenInBrowser = true

		if (data != null) {
			Log.d(LOG_TAG, "Query: ${data.query}")
			try {
				// An empty path makes segments[0] throw, and the catch below turns that into a
				// browser open.
				val segments = data.pathSegments
				if (segments[0] == "cameras") {
					val cameraId = segments[1]
					Log.d(LOG_TAG, "cameraId: $cameraId")
					if (segments.size == 2) { // just /cameras/cameraId, so it should be a live link
						val cam = AppState.getCameraById(cameraId)
						if (cam != null) {
							CrashLogger.log("LinkActivity - About to start MeltelinActivity from Live Intent ${cam.id}")
							startActivity(DeepLinkController.getLiveIntent(this, cam, true))
						} else {
							Log.w(LOG_TAG, "Live - Failed because camera was null! Possibly because user is not logged in or does not have access to the camera. authExists: $authExists")
							goToAuthScreen()
						}
						// Cleared even when the camera is missing, so a failed lookup leads only
						// to the auth screen and never also to the browser.
						shouldOpenInBrowser = false
					} else if (segments.size > 2 && segments[2] == "history") {
						// /cameras/cameraId/history/resolution/startSeconds
						val resolution = segments[3]
						val startRaw = segments[4]
						// Without a duration query parameter, the resolution segment doubles as
						// the duration. For /cameras/abc/history/60/1000 the window runs from 1000
						// to 1060 seconds, both scaled to milliseconds by ONE_SECOND_IN_MILLIS. A
						// non-numeric value throws, so the link goes to the browser.
						val durationRaw = data.getQueryParameter("duration") ?: resolution
						val durationSeconds = durationRaw.toLong()
						val startSeconds = startRaw.toLong()
						val startTimeMs = startSeconds * TimeConstants.ONE_SECOND_IN_MILLIS
						val endTimeMs = startTimeMs + (durationSeconds * TimeConstants.ONE_SECOND_IN_MILLIS)
						Log.d(LOG_TAG, "startTimeMs: $startTimeMs, endTimeMs: $endTimeMs, durationMs: ${durationSeconds * TimeConstants.ONE_SECOND_IN_MILLIS}")
						val cam = AppState.getCameraById(cameraId)
						if (cam != null) {
							CrashLogger.log("LinkActivity - About to start MeltelinActivity from History Intent ${cam.id}")
							startActivity(DeepLinkController.getHistoryIntent(this, cam, true, startTimeMs, endTimeMs))
						} else {
							Log.w(LOG_TAG, "History - Failed because camera was null! Possibly because user is not logged in or does not have access to the camera. authExists: $authExists")
							goToAuthScreen()
						}
						shouldOpenInBrowser = false
					} else {
						Log.w(LOG_TAG, "Failed because was not a history or live item.")
					}
				} else {
					Log.w(LOG_TAG, "Failed because was not a cameras item.")
				}
			} catch (e: Exception) {
				Log.e(LOG_TAG, "Exception when trying to parse URI", e)
			}
		}

		if (shouldOpenInBrowser && data != null) {
			try {
				Log.i(LOG_TAG, "Attempting to open in browser: $data")
				// The selector limits resolution to apps in the browser category, and a failed
				// launch is only logged.
				val selector = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
				selector.data = data
				startActivity(selector)
			} catch (e: Exception) {
				Log.e(LOG_TAG, "Exception when trying to open browser", e)
			}

		}
		// Runs on every path, so this activity never stays in the back stack.
		finish()
	}

	private fun goToAuthScreen() {
		startActivity(Intent(this, AuthActivity::class.java))
	}

}
