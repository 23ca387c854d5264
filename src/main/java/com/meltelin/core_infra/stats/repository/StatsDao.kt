/*
 * Room data-access interface for three cached stats tables, where each row is found by the same
 * four values: an id (a camera or a camera group), beginTime, endTime and stride. Inserts
 * overwrite conflicting rows. Camera stats can be read once as a nullable result or as a Flow that
 * follows later writes.
 */
package com.meltelin.core_infra.stats.repository

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.meltelin.core_infra.stats.model.CameraStatsModel
import com.meltelin.core_infra.stats.model.ObjectStatsModel
import com.meltelin.core_infra.stats.model.SiteStatsModel
import kotlinx.coroutines.flow.Flow

@Dao
interface StatsDao {

    /**
     * REPLACE deletes any existing row whose primary key or unique index conflicts and then writes
     * the new one, so storing the same window again refreshes the cached row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCameraStatsModel(model: CameraStatsModel)

    @Query("SELECT * FROM camera_stats_sum WHERE beginTime=:beginTime AND endTime=:endTime AND stride=:stride AND cameraId=:cameraId")
    fun getCameraStatsModelFlow(
        cameraId: String,
        beginTime: Long,
        endTime: Long,
        stride: Long
    ): Flow<CameraStatsModel>

    /**
     * One-shot read that returns null unless a row matches all four values exactly; a beginTime
     * that is one millisecond off counts as a miss.
     */
    @Query("SELECT * FROM camera_stats_sum WHERE beginTime=:beginTime AND endTime=:endTime AND stride=:stride AND cameraId=:cameraId")
    suspend fun getCameraStatsModel(
        cameraId: String,
        beginTime: Long,
        endTime: Long,
        stride: Long
    ): CameraStatsModel?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertObjectStatsModel(model: ObjectStatsModel)

    /**
     * Re-emits whenever the object_stats table changes, including after a REPLACE insert.
     */
    @Query("SELECT * FROM object_stats WHERE beginTime=:beginTime AND endTime=:endTime AND stride=:stride AND cameraId=:cameraId")
    fun getObjectStatsModel(
        cameraId: String,
        beginTime: Long,
        endTime: Long,
        stride: Long
    ): Flow<ObjectStatsModel>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSiteStatsModel(model: SiteStatsModel)

    @Query("SELECT * FROM site_stats_sum WHERE beginTime=:beginTime AND endTime=:endTime AND stride=:stride AND cameraGroupId=:cameraGroupId")
    suspend fun getSiteStatsModel(
        cameraGroupId: String,
        beginTime: Long,
        endTime: Long,
        stride: Long
    ): SiteStatsModel?
}
