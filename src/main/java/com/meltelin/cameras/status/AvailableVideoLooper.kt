/*
 * Polls the camera's available-video range on a repeating Handler schedule and reports each result
 * through AvailableVideoCallback. start() clears any pending run and posts fetchRunnable at once.
 * Each run asks CameraHelper for data and reschedules itself after intervalInMillis. The isRunning
 * flag, set by start() and stop(), makes the response lambda drop late responses. Successes update
 * currentAvailableVideo; failures are logged and forwarded.
 */
package com.meltelin.cameras.status

import android.os.Handler
import android.util.Log
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.common.models.cameras.AvailableVideo
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.responses.AvailableVideoFail
import com.meltelin.common.responses.AvailableVideoResponse
import com.meltelin.common.responses.AvailableVideoSuccess

/**
 * Call Cameras AvailableVideo API at the specified interval and call the callback accordingly.
 */
class AvailableVideoLooper constructor (
    val logTag: String,
    val intervalInMillis: Long,
    val camera: Camera,
    val callback: AvailableVideoCallback,
    private val notifyOnlyOnChanges: Boolean = false
) {

    /**
     * Last successful result, replaced on every success even when notification is suppressed, so
     * the next comparison uses the latest value.
     */
    var currentAvailableVideo: AvailableVideo? = null
    private var isRunning = false

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so runs and posts happen
     * on that thread.
     */
    private val handler = Handler()
    private val fetchRunnable = object : Runnable {
        override fun run() {
            Log.d(logTag, "AvailableVideoLooper - fetchRunnable is running")
            fetchAvailableVideo()

            // Rescheduled right after issuing the request, so requests can overlap if a response
            // takes longer than the interval.
            handler.postDelayed(this, intervalInMillis)
        }
    }

    /**
     * Starts looping.
     */
    fun start() {
        Log.d(logTag, "AvailableVideoLooper - start()")
        isRunning = true
        // Removing first keeps repeated start() calls from running two polling chains.
        handler.removeCallbacks(fetchRunnable)
        handler.post(fetchRunnable)
    }

    /**
     * Stops looping.
     */
    fun stop() {
        Log.d(logTag, "AvailableVideoLooper - stop()")
        handler.removeCallbacks(fetchRunnable)
        isRunning = false
    }

    private fun fetchAvailableVideo() {
        Log.d(logTag, "AvailableVideoLooper - fetchAvailableVideo")
        CameraHelper.getAvailableVideo(camera.id) { response: AvailableVideoResponse ->
            if (!isRunning) return@getAvailableVideo  // Ignore any responses after stop() is called.

            when (response) {
                is AvailableVideoSuccess -> {
                    val previousAvailableVideo = currentAvailableVideo
                    val newAvailableVideo = response.availableVideo

                    var notify = true
                    if (notifyOnlyOnChanges) {
                        // Only the low-quality range is compared: the same oldest and newest
                        // seconds as before suppress the callback, while a first result (previous
                        // null) always notifies.
                        if (previousAvailableVideo != null &&
                            previousAvailableVideo.lowQualityRange.newestTimeSeconds == newAvailableVideo.lowQualityRange.newestTimeSeconds &&
                            previousAvailableVideo.lowQualityRange.oldestTimeSeconds == newAvailableVideo.lowQualityRange.oldestTimeSeconds) {
                            notify = false
                        }
                    }

                    Log.d(logTag, "AvailableVideoLooper - notify: $notify")

                    currentAvailableVideo = newAvailableVideo

                    if (notify) {
                        // first is true only when no earlier success had been stored.
                        callback.onAvailableVideoSuccess(newAvailableVideo, previousAvailableVideo == null)
                    }
                }
                is AvailableVideoFail -> {
                    Log.e(logTag, "AvailableVideoFail!", response.throwable)
                    callback.onAvailableVideoFailure(response.throwable)
                }
            }
        }
    }

    interface AvailableVideoCallback {
        fun onAvailableVideoSuccess(availableVideo: AvailableVideo, first: Boolean)
        fun onAvailableVideoFailure(throwable: Throwable?)
    }
}
