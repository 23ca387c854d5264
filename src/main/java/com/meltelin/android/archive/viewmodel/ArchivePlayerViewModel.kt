/*
 * Shares one observable archive item event with whoever observes this view model.
 */
package com.meltelin.android.archive.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.meltelin.android.archive.comms.ArchiveItemEvent

class ArchivePlayerViewModel : ViewModel() {
    val archiveItemEvent = MutableLiveData<ArchiveItemEvent>()

    fun reset(fragmentTag: String, collapsedCard: Boolean = true) {
        // Setting value directly must happen on the main thread and notifies active observers
        // right away.
        archiveItemEvent.value = ArchiveItemEvent.getEvent(null, collapsedCard, fragmentTag)
    }
}
