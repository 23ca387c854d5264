/*
 * Runs the LAN handshake as a chain of asynchronous CameraHelper callbacks. start requests the
 * token, and a token success posts the ping runnable on the handler. Each failed or not-accepting
 * ping, and each failed auth, reschedules that runnable after PING_DELAY_MS. isRunning is the
 * shared gate: stop clears it and removes pending pings, and every callback checks it first, so
 * responses that arrive after stop are dropped. lanAuth and lanBaseUrl are written only on a token
 * success, and the later ping and auth steps read them.
 */
package com.meltelin.cameras.media.mp4sock

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.meltelin.cameras.apis.responses.LocalCameraAuthFailed
import com.meltelin.cameras.apis.responses.LocalCameraAuthSuccess
import com.meltelin.cameras.apis.responses.LocalCameraLanTokenFailed
import com.meltelin.cameras.apis.responses.LocalCameraLanTokenSuccess
import com.meltelin.cameras.apis.responses.LocalCameraPingFailed
import com.meltelin.cameras.apis.responses.LocalCameraPingSuccess
import com.meltelin.cameras.helpers.CameraHelper

/**
 * Wait before the next ping after a failure, so a camera that stays busy is polled four times a
 * minute.
 */
private const val PING_DELAY_MS = 15_000L

private const val LOG_TAG = "LocalConnectionHelper"

/**
 * Opens a LAN connection to one camera: fetches the camera's LAN token and local base URL, pings
 * the camera until it accepts a new peer, then hands it the token (which sets the camera's cookie)
 * and reports the token through [onConnectionEstablished].
 */
class LocalConnectionHelper(
  private val cameraId: String,
  private val onConnectionEstablished: (lanAuth: String) -> Unit,
  private val handler: Handler = Handler(Looper.getMainLooper()),
) {

  /**
   * Kept after [stop], so a source built after the connection is set up still finds it.
   */
  var lanBaseUrl: String? = null
    private set

  private var lanAuth: String? = null
  private var isRunning = false

  /**
   * Kept as one instance so that removeCallbacks in stop cancels exactly the pings queued by post
   * and postDelayed.
   */
  private val pingRunnable = Runnable { ping() }

  fun start() {
    isRunning = true
    CameraHelper.getLanToken(cameraId) { response ->
      if (!isRunning) return@getLanToken
      when (response) {
        is LocalCameraLanTokenSuccess -> {
          // Takes the first entry for this camera. A missing entry, or an empty token or URL, ends
          // the flow with no retry.
          val token = response.results.lanAuthTokens.firstOrNull { it.cameraId == cameraId }
          if (token == null || token.lanServerAuth.isEmpty() || token.localUrl.isEmpty()) {
            Log.d(LOG_TAG, "No LAN token for $cameraId")
            return@getLanToken
          }
          lanAuth = token.lanServerAuth
          lanBaseUrl = token.localUrl
          handler.post(pingRunnable)
        }
        is LocalCameraLanTokenFailed -> Log.w(LOG_TAG, "LAN token failed for $cameraId", response.error)
      }
    }
  }

  fun stop() {
    isRunning = false
    handler.removeCallbacks(pingRunnable)
  }

  private fun ping() {
    val baseUrl = lanBaseUrl ?: return
    CameraHelper.sendLocalCameraPing(baseUrl) { response ->
      if (!isRunning) return@sendLocalCameraPing
      when (response) {
        is LocalCameraPingSuccess ->
          if (response.results.accepting) authenticate(baseUrl) else retry()
        is LocalCameraPingFailed -> {
          Log.d(LOG_TAG, "Ping failed for $cameraId", response.error)
          retry()
        }
      }
    }
  }

  private fun authenticate(baseUrl: String) {
    val auth = lanAuth ?: return
    CameraHelper.sendLocalCameraAuth(baseUrl, auth) { response ->
      if (!isRunning) return@sendLocalCameraAuth
      when (response) {
        is LocalCameraAuthSuccess -> onConnectionEstablished(auth)
        is LocalCameraAuthFailed -> {
          Log.d(LOG_TAG, "Local auth failed for $cameraId", response.error)
          retry()
        }
      }
    }
  }

  private fun retry() {
    handler.postDelayed(pingRunnable, PING_DELAY_MS)
  }
}
