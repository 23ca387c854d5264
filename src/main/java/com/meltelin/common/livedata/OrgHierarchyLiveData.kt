package com.meltelin.common.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.meltelin.common.AppState
import com.meltelin.common.models.AppInit
import com.meltelin.common.models.Building
import com.meltelin.common.models.Floor
import java.util.SortedSet
import java.util.TreeSet

/**
 * Returns an association of Buildings with Floors here:
 * Map<Building, SortedSet<Floor>>
 *
 * If a Building has no associated Floor(s), the Building is still a "key" in the Map.
 */
class OrgHierarchyLiveData (
    val orgId: String,
    private val appState: AppState = AppState
) : LiveData<Map<Building, SortedSet<Floor>>>() {

    private var currentHash = 0

    private var isObservingAppInit = false

    override fun onActive() {
        super.onActive()
        if (!isObservingAppInit) {
            currentHash = 0
            appState.appInitLiveData.observeForever(appInitObserver)
        }
    }

    override fun onInactive() {
        super.onInactive()
        // Stops observing AppInit once no observer is active (a stopped or removed one); onActive
        // observes it again.
        appState.appInitLiveData.removeObserver(appInitObserver)
    }

    private val appInitObserver: Observer<AppInit> = Observer {
        onAppInitChanged(it)
    }

    private fun onAppInitChanged(appInit: AppInit?) {
        // A null AppInit leaves the current value unchanged.
        appInit ?: return

        val floorsById = appInit
            .floors
            .associateBy { it.id }

        val buildingHierarchy: MutableMap<Building, SortedSet<Floor>> = mutableMapOf()

        for (building in appInit.buildings) {
            if (building.orgId == orgId) {
                // Every building of this org gets an entry even with no floors. TreeSet keeps
                // floors in their natural order.
                val floorSet = buildingHierarchy.getOrPut(building) { TreeSet() }

                for (floorId in building.floorIds) {
                    // Floor ids that have no match in appInit.floors are skipped.
                    val floor = floorsById[floorId] ?: continue
                    floorSet.add(floor)
                }
            }
        }

        // Posts only when the rebuilt map differs by equality, so identical rebuilds do not notify
        // observers.
        if (buildingHierarchy != value) {
            postValue(buildingHierarchy)
        }
    }
}
