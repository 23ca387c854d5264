/*
 * Keeps app init data fresh by running a periodic refresh through a Handler on the main looper.
 * onAppInitRefreshed() schedules onPost(), which invokes the AppDataUseCase. On success it
 * publishes the time to liveData and posts sticky EventBus events, and after any response it
 * schedules the next run unless cleanup() was called. cleanup() sets the flag and drops the
 * pending callback, and a later onAppInitRefreshed() clears the flag and restarts the cycle.
 */
package com.meltelin.android.util

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.meltelin.android.sites.comms.UpdateAdminCacheEvent
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.appinit.domain.AppDataUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.EventBus

private const val LOG_TAG = "AppInitRefreshHandler"

/**
 * Refresh interval in milliseconds: 30 * 60 * 1000 = 1,800,000.
 */
const val APP_INIT_REFRESH = 30 * 60 * 1000L

class AppInitRefreshHandler(
    private val appDataUseCase: AppDataUseCase,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
    // Default refresh time is 30 minutes
    private val refreshTime: Long = APP_INIT_REFRESH,
    private val logFrom: String = "Unknown" // Used for determining what part of the app created the handler
) {
    private val handler = Handler(Looper.getMainLooper())
    private val update = MutableLiveData<Long>()
    /**
     * Volatile so the response callback's check sees a cleanup() call, whatever thread that
     * callback runs on.
     */
    @Volatile
    private var cleanedUp = false

    // Clears all pending callbacks and posts the refresh, either immediately or after refreshTime
    fun onAppInitRefreshed(immediate: Boolean = false, updateAdminCache: Boolean = true) {
        Log.d(LOG_TAG, "$logFrom - onAppInitRefreshed() - immediate: $immediate")
        cleanedUp = false
        // Removing every pending callback before posting keeps at most one refresh queued, even
        // when the response callback reschedules more than once.
        handler.removeCallbacksAndMessages(null)
        if (immediate) {
            handler.post { onPost(updateAdminCache) }
        } else {
            handler.postDelayed({ onPost(updateAdminCache) }, refreshTime)
        }
    }

    private fun onPost(updateAdminCache: Boolean) {
        appDataUseCase.invoke(scope) { response ->
            if (response.status == Status.SUCCESS) {
                // postValue can be called off the main thread, and several posts made before
                // delivery collapse to the latest value.
                update.postValue(System.currentTimeMillis())
                if (updateAdminCache) {
                    updateAdminCache()
                }
                onAppInitUpdated()
            } else if (response.status == Status.ERROR) {
                CrashLogger.logException(response.throwable)
            }
            // Every status reaches this check, including ones other than SUCCESS and ERROR, so any
            // response schedules the next delayed refresh unless cleanup() ran.
            if (!cleanedUp) {
                onAppInitRefreshed()
            }
        }
    }

    /**
     * Sticky posts keep the last event of each type, so subscribers that register later still
     * receive it.
     */
    fun updateAdminCache() {
        EventBus.getDefault().postSticky(UpdateAdminCacheEvent("AppInitRefreshHandler"))
    }

    private fun onAppInitUpdated() {
        EventBus.getDefault().postSticky(AppInitRefreshEvent(System.currentTimeMillis()))
    }

    fun cleanup() {
        Log.d(LOG_TAG, "AppInitRefreshHandler::cleanup()")
        cleanedUp = true
        handler.removeCallbacksAndMessages(null)
    }

    val liveData: LiveData<Long>
        get() = update
}
