package com.meltelin.android.sites

import com.meltelin.cameras.status.SimplifiedStateObserver
import com.meltelin.common.AppState
import com.meltelin.common.util.CrashLogger

class SitesSimplifiedStateObserver constructor(private val fragment: SitesFragment) : SimplifiedStateObserver {
    override fun onSimplifiedStatesChanged(live: Collection<String>, offline: Collection<String>, updating: Collection<String>) {
        CrashLogger.log("SitesFragment - onSimplifiedStatesChanged")
        // Read before updateGroups runs, so the check below tests the camera that was selected
        // before this state change.
        val selectedCameraId = fragment.lastSelectedSitesItemEvent?.camera?.id
        fragment.updateGroups {
            // The previously selected camera no longer exists, so go back to the top of the list
            if (selectedCameraId != null && AppState.getCameraById(selectedCameraId) == null) {
                fragment.resetRecyclerView(scrollToTop = true)
            }
        }
    }
}
