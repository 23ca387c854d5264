/*
 * Holds UI signals for the skyline screen as LiveData: a sites item event that reset rebuilds for
 * a fragment tag, and an app-init update tick.
 */
package com.meltelin.android.skyline.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meltelin.android.sites.comms.SitesItemEvent

class SkylineViewModel : ViewModel() {

    val sitesItemEvent = MutableLiveData<SitesItemEvent>()

    private val _updateAppInitLiveData = MutableLiveData<Long>()
    val updateAppInitLiveData: LiveData<Long> get() = _updateAppInitLiveData

    fun reset(fragmentTag: String, collapsedCard: Boolean = true) {
        sitesItemEvent.value = SitesItemEvent.getEvent(null, collapsedCard, fragmentTag)

    }

    fun notifyUpdateAppInit() {
        // Each call sets the current time; setValue notifies observers even for a repeated value,
        // and must run on the main thread.
        _updateAppInitLiveData.value = System.currentTimeMillis()
    }
}
