/*
 * Fetches short status for the cameras that cameras() supplies, passes successful results to
 * report, and returns how long the caller should wait before calling download again. The caller
 * does its own scheduling with that delay. failureCount and currentDelay persist between calls to
 * drive the backoff: every failed call doubles the delay up to the maximum, and a success resets
 * it.
 */
package com.meltelin.cameras.status

import android.util.Log
import com.meltelin.common.AppState
import com.meltelin.common.currentCameras
import com.meltelin.common.helpers.AppHelper
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraStatus
import com.meltelin.common.responses.ShortStatusFailed
import com.meltelin.common.responses.ShortStatusResponse
import com.meltelin.common.responses.ShortStatusSuccess

private const val TAG: String = "ShortStatus_Downloader"

class ShortStatusDownloader(
    private val cameras: () -> Collection<Camera> = { AppState.currentCameras },
    private val api: (Collection<Camera>) -> ShortStatusResponse = AppHelper::shortStatus,
    private val report: (Collection<CameraStatus>) -> Unit = { collection ->
        CameraStatusAggregator.offerStatus(collection)
    }
) {

    companion object {
        private const val FAILURE_DELAY_INCREASE_FACTOR = 2
        const val DEFAULT_SHORT_STATUS_INTERVAL_MILLIS: Long = 5_000
        const val MAXIMUM_SHORT_STATUS_INTERVAL_MILLIS: Long = 150_000
    }

    private var failureCount = 0
    private var currentDelay: Long = DEFAULT_SHORT_STATUS_INTERVAL_MILLIS

    // Synchronized so failureCount and currentDelay are never updated by two overlapping
    // downloads.
    @Synchronized // Should only ever be called from shortStatusHandler, just in case
    fun download(): Long {
        Log.d(TAG, "Downloading short status")
        when (val shortStatus = api(cameras())) {
            is ShortStatusSuccess -> {
                Log.d(TAG, "Short Status success - ${shortStatus.cameraStatus}")
                report(shortStatus.cameraStatus)
                // Clearing the count makes getNextDownloadDelay drop back to the default interval
                // on this same call.
                failureCount = 0
            }
            is ShortStatusFailed -> {
                ++failureCount
                Log.e(TAG, "Unable to get short status. Failure count: $failureCount", shortStatus.error)
            }
        }
        return getNextDownloadDelay()
    }

    private fun getNextDownloadDelay(): Long {
        // Starting from 5000 ms, consecutive failures give 10000, 20000, 40000 and 80000 ms. The
        // next doubling to 160000 ms is clamped to 150000 ms, and every failure after that stays
        // at 150000 ms.
        if (failureCount > 0) {
            // Back off while downloads keep failing
            currentDelay *= FAILURE_DELAY_INCREASE_FACTOR
            Log.d(TAG, "Increasing short status delay to ${currentDelay}ms")
        } else if (currentDelay != DEFAULT_SHORT_STATUS_INTERVAL_MILLIS) {
            Log.d(TAG, "Setting short status delay to default")
            currentDelay = DEFAULT_SHORT_STATUS_INTERVAL_MILLIS
        }

        if (currentDelay > MAXIMUM_SHORT_STATUS_INTERVAL_MILLIS) {
            currentDelay = MAXIMUM_SHORT_STATUS_INTERVAL_MILLIS
            Log.d(TAG, "Delay too long, setting to max: ${currentDelay}ms")
        }

        return currentDelay
    }

}
