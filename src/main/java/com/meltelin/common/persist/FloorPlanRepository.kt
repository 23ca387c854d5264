/*
 * Wraps the floor plan DAO so callers read floor plans and map states as LiveData and write them
 * off the calling thread. Reads go straight to the DAO, while inserts are queued on a background
 * thread through Anko's doAsync. A single process-wide instance is built from the shared database.
 */
package com.meltelin.common.persist

import android.content.Context
import androidx.lifecycle.LiveData
import org.jetbrains.anko.doAsync

class FloorPlanRepository(private val floorPlanDao: FloorPlanDao) {

    fun getFloorPlanData(floorPlanId: String) : LiveData<FloorPlanData> {
        return floorPlanDao.getFloorPlanData(floorPlanId)
    }

    /**
     * Returns at once, so an observer of getFloorPlanData sees the new row only after the
     * background insert finishes.
     */
    fun insertFloorPlanData(floorPlanData: FloorPlanData) {
        doAsync { floorPlanDao.insertFloorPlanData(floorPlanData) }
    }

    fun getMapState(orgId: String) : LiveData<MapState> {
        return floorPlanDao.getMapState(orgId)
    }

    fun insertMapState(mapState: MapState) {
        doAsync { floorPlanDao.insertMapState(mapState) }
    }

    companion object {
        @Volatile
        private var INSTANCE: FloorPlanRepository? = null

        fun getInstance(context: Context) =
            INSTANCE ?: synchronized(this) {
                // Uses the same double-checked locking as the database, taking its DAO from that
                // shared instance.
                INSTANCE ?: run {
                    val floorPlanDao = FloorPlanDatabase.getDatabase(context).floorPlanDao()
                    FloorPlanRepository(floorPlanDao).also { INSTANCE = it }
                }
            }
    }
}
