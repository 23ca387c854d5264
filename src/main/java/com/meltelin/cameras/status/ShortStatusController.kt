package com.meltelin.cameras.status

import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.meltelin.common.AppState
import com.meltelin.common.currentCameras
import com.meltelin.common.isUserSignedIn
import com.meltelin.common.livedata.ConnectivityModel
import com.meltelin.common.models.organization.Organization
import java.util.concurrent.atomic.AtomicBoolean

private const val TAG: String = "ShortStatus_Controller"

/**
 * The thread must be started before its looper is read, because an unstarted HandlerThread has no
 * looper.
 */
internal fun thread(): HandlerThread {
    val result = HandlerThread("ShortStatus")
    result.start()
    return result
}

/**
 * Controls when the live update for short status should and shouldn't run.
 *
 * Observes the network connectivity and other parameters, then enables or disables the
 * short status download accordingly.
 */
class ShortStatusController(
        private val connectivityLiveData: LiveData<ConnectivityModel>,
        private val shortStatusDownloader: ShortStatusDownloader = ShortStatusDownloader(),
        private val shortStatusHandler: Handler = Handler(thread().looper),
        private val appState: AppState = AppState
) : LifecycleObserver, Observer<Organization?> {

    /**
     * Starts disabled. startShortStatus and restartRunnableIfNetworkAvailable replace it with a
     * new instance.
     */
    private var shortStatusRunnable = DownloadRunnable(false)

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun startShortStatus() {
        Log.d(TAG, "Starting short status")
        shortStatusRunnable.disable()
        shortStatusRunnable = DownloadRunnable(true)

        if (appState.currentCameras.isNotEmpty()) {
            shortStatusHandler.post(shortStatusRunnable)
        } else {
            Log.d(TAG, "No cameras in selected organization - not starting short status")
        }

        // observeForever is not tied to a lifecycle, so stopShortStatus must remove both
        // observers. If a value is already set, it is delivered at once, which can restart the
        // runnable during start.
        connectivityLiveData.observeForever(connectivityObserver)
        appState.currentOrgLiveData.observeForever(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stopShortStatus() {
        Log.d(TAG, "Stopping short status")
        shortStatusRunnable.disable()
        connectivityLiveData.removeObserver(connectivityObserver)
        appState.currentOrgLiveData.removeObserver(this)
    }

    private val connectivityObserver = object : Observer<ConnectivityModel> {
        override fun onChanged(connectivityModel: ConnectivityModel) {
            Log.d(TAG, "Connectivity change observed: $connectivityModel")
            if (connectivityModel.isConnected) {
                Log.d(TAG, "Network changed and is connected. Forcing short status download.")
                // Short status is only restarted when the org has cameras
                if (appState.currentCameras.isNotEmpty()) {
                    restartRunnableIfNetworkAvailable()
                }
            } else {
                Log.d(TAG, "Network changed and is not connected. Stopping short status download.")
                shortStatusRunnable.disable()
            }
        }
    }

    // When the org changes, immediately check short status and reset the runnable
    override fun onChanged(org: Organization?) {
        val camerasToDownloadShortStatus = appState.currentCameras.size
        Log.d(TAG, "New org (${org?.id}) selected with $camerasToDownloadShortStatus non-virtual cameras")
        if (camerasToDownloadShortStatus > 0) {
            restartRunnableIfNetworkAvailable()
            Log.d(TAG, "Restarting short status")
        } else {
            shortStatusRunnable.disable()
            Log.d(TAG, "Disabling short status")
        }
    }

    /**
     * The old runnable is disabled rather than removed from the handler. Its pending post runs
     * once, sees shouldRun false and does not repost. The new instance downloads immediately. A
     * null connectivity value counts as not connected, and then nothing is left running.
     */
    private fun restartRunnableIfNetworkAvailable() {
        shortStatusRunnable.disable()
        if (connectivityLiveData.value?.isConnected == true) {
            shortStatusRunnable = DownloadRunnable(true)
            shortStatusHandler.post(shortStatusRunnable)
        }
    }

    /**
     * An inner class, so each instance uses the controller's current downloader, handler and app
     * state.
     */
    private inner class DownloadRunnable(enabled: Boolean) : Runnable {

        private val shouldRun = AtomicBoolean(enabled)

        fun enable() = shouldRun.set(true)

        fun disable() = shouldRun.set(false)

        /**
         * While enabled but signed out, this polls every 10 s without downloading until the user
         * signs in.
         */
        override fun run() {
            val downloadDelayInput =
                if (appState.isUserSignedIn && shouldRun.get()) {
                    shortStatusDownloader.download()
                } else {
                    // When the user is signed out, do not check short status immediately upon re-enabling
                    10_000L
                }
            // After the network call, check again whether it is okay to keep running.
            // If disabled meanwhile, turn off the call.
            if (shouldRun.get()) {
                shortStatusHandler.postDelayed(this, downloadDelayInput)
            }
        }
    }

}
