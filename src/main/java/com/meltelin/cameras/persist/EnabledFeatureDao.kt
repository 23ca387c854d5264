/*
 * Reads and writes the per-camera feature rows; writes replace any row with the same cameraId, and
 * the single-camera read is observable so callers see later writes.
 */
package com.meltelin.cameras.persist

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface EnabledFeatureDao {
    /**
     * Emits null while no row exists for the camera, and re-emits whenever the table changes.
     */
    @Query("SELECT * FROM cv_features_enabled WHERE cameraId = :cameraId")
    fun getEnabledCVFeatures(cameraId: String): LiveData<EnabledCVFeaturesDBModel>

    @Query("SELECT * FROM cv_features_enabled WHERE cameraId in (:cameraIds)")
    suspend fun bulkGetEnabledCVFeatures(cameraIds: List<String>): List<EnabledCVFeaturesDBModel>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEnabledCVFeatures(enabledCVFeaturesDBModel: EnabledCVFeaturesDBModel)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun bulkInsertEnabledCVFeatures(enabledCVFeatureDBModels: List<EnabledCVFeaturesDBModel>)

    @Query("DELETE FROM cv_features_enabled")
    fun clearCVFeatures()
}
