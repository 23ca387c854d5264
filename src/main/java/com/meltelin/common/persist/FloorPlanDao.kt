/*
 * Stores floor plan data looked up by floor plan id and map state looked up by organization id;
 * inserts replace rows with the same key, and the LiveData reads emit again after such writes.
 */
package com.meltelin.common.persist

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query

@Dao
interface FloorPlanDao {

    @Insert(onConflict = REPLACE)
    fun insertFloorPlanData(floorPlanData: FloorPlanData)

    @Query("SELECT * FROM floor_plan_data WHERE floorPlanId = :floorPlanId")
    fun getFloorPlanData(floorPlanId: String): LiveData<FloorPlanData>

    @Insert(onConflict = REPLACE)
    fun insertMapState(mapState: MapState)

    @Query("SELECT * FROM map_state WHERE organizationId = :orgId")
    fun getMapState(orgId: String): LiveData<MapState>
}
