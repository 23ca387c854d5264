package com.meltelin.android.sites.viewmodel

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltelin.android.util.AppInitRefreshHandler
import com.meltelin.core_infra.appinit.domain.AppDataUseCase
import java.util.concurrent.ConcurrentLinkedQueue
import javax.inject.Inject

/**
 * Simple ViewModel to manage the logic of refreshing the site list. This keeps listening to app init
 * refreshes until all pending refresh callbacks are satisfied.
 */
class AppInitRefresherViewModel @Inject constructor(
    appDataUseCase: AppDataUseCase
) : ViewModel() {

    // queue of callbacks that must be satisfied before the refresh stops
    private val pendingRefreshCallback = ConcurrentLinkedQueue<PendingRefreshCallback>()

    private val appInitRefreshHandler = AppInitRefreshHandler(
        appDataUseCase,
        viewModelScope,
        2000L,
        "AppInitRefresherViewModel"
    )

    // When the latest refresh was asked for; an emission older than that (the last value, handed
    // at once to a new observer) is no refresh of it.
    private var requestedAt = 0L

    private val observer = object : Observer<Long> {
        override fun onChanged(t: Long?) {
            if (t != null && t < requestedAt) return
            // ConcurrentLinkedQueue's iterator tolerates removal while iterating, so satisfied
            // callbacks are dropped in the same pass.
            for (callback in pendingRefreshCallback) {
                if (callback.isSatisfied()) {
                    pendingRefreshCallback.remove(callback)
                }
            }

            // Also true when no callback was ever queued, so the first emission then stops
            // listening. Otherwise refreshing continues until every callback reports satisfied.
            if (pendingRefreshCallback.isEmpty()) {
                appInitRefreshHandler.updateAdminCache()
                appInitRefreshHandler.liveData.removeObserver(this)
                appInitRefreshHandler.cleanup()
            }
        }
    }

    /**
     * A null callback adds no wait condition; the refresh still runs once.
     */
    fun refreshSitesUntil(refreshCallback: PendingRefreshCallback? = null) {
        if (refreshCallback != null) {
            pendingRefreshCallback.add(refreshCallback)
        }

        // first parameter keeps its default, second is passed explicitly
        requestedAt = System.currentTimeMillis()
        appInitRefreshHandler.onAppInitRefreshed(updateAdminCache = false)
        appInitRefreshHandler.liveData.observeForever(observer)
    }

    /**
     * Checked on every refresh emission; return true once the awaited data has arrived.
     */
    interface PendingRefreshCallback {
        fun isSatisfied(): Boolean
    }
}
