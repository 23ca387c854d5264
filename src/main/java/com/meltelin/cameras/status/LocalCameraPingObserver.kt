/*
 * Keeps pinging one camera while the lifecycle is resumed and reports whether it accepts a new
 * peer. The runnable calls pingApi and hands the accepting flag, or false on failure, to callback.
 * It then reposts itself on handler after 15 s or 30 s. ON_RESUME starts the loop and ON_STOP
 * cancels pending posts. pingInFlight lets a resume during an outstanding ping leave rescheduling
 * to that ping's response.
 */
package com.meltelin.cameras.status

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.meltelin.cameras.apis.responses.LocalCameraPingFailed
import com.meltelin.cameras.apis.responses.LocalCameraPingResponse
import com.meltelin.cameras.apis.responses.LocalCameraPingSuccess
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.cameras.media.StreamQuality
import com.meltelin.common.models.cameras.Camera

class LocalCameraPingObserver(
    val camera: Camera,
    val lifecycle: Lifecycle,
    private val callback: (isAcceptingNewPeer: Boolean) -> Unit,
    private val getQuality: () -> StreamQuality,
    @VisibleForTesting private val handler: Handler = Handler(Looper.getMainLooper()),
    @VisibleForTesting private val pingApi: (cameraId: String, callback: (LocalCameraPingResponse) -> Unit) -> Unit = CameraHelper::sendLocalCameraPing
) : LifecycleObserver {

    companion object {
        private const val LOG_TAG = "LocalCameraPingObserver"
    }

    /**
     * Set before pingApi and cleared in its response, so start() doesn't post a second ping chain
     * while one is still waiting for a reply.
     */
    private var pingInFlight = false

    private val runnable = object : Runnable {
        override fun run() {
            pingInFlight = true
            pingApi(camera.id) { response ->
                pingInFlight = false
                val delayMillis = when (response) {
                    is LocalCameraPingSuccess -> {
                        response.results.accepting.also { acceptingNewPeer ->
                            Log.d(LOG_TAG, "Ping success: $acceptingNewPeer")
                            callback(acceptingNewPeer)
                        }

                        // Success waits 15000 ms before the next ping, while failure reports false
                        // and waits 30000 ms.
                        15_000L
                    }
                    is LocalCameraPingFailed -> {
                        Log.e(LOG_TAG, "Ping failed!")
                        callback(false)

                        30_000L
                    }
                }

                // A response that arrives after ON_STOP fails this check, so it doesn't restart
                // the loop that stop() cleared with removeCallbacks.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    handler.postDelayed(this, delayMillis)
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun start() {
        Log.d(LOG_TAG, "starting ping")
        // Removing any delayed post first keeps repeated resumes from running parallel ping loops
        // on the same handler.
        handler.removeCallbacks(runnable)
        if (!pingInFlight) {
            handler.post(runnable)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        Log.d(LOG_TAG, "stopping ping")
        handler.removeCallbacks(runnable)
    }
}
