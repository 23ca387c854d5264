/*
 * Room access for three tables: motor status and preferred stream quality looked up by camera id,
 * and favorites looked up by organization id. Each read returns LiveData that Room re-emits
 * whenever its table changes, and each insert replaces the existing row on conflict.
 */
package com.meltelin.cameras.persist

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.meltelin.cameras.model.CameraMotorStatus
import com.meltelin.cameras.model.Favorites
import com.meltelin.cameras.model.PreferredStreamQuality

@Dao
interface CameraFeatureDao {
    /**
     * Emits null while no row exists for the camera.
     */
    @Query("SELECT * FROM cameraMotorsStatus where cameraId=:cameraId")
    fun getCameraMotorStatus(cameraId: String): LiveData<CameraMotorStatus?>

    /**
     * Insert methods are blocking, so the repository runs them inside doAsync blocks.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCameraMotorStatus(cameraMotorStatus: CameraMotorStatus)

    @Query("SELECT * FROM favorites where orgId=:orgId")
    fun getFavorites(orgId: String): LiveData<Favorites?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFavorites(favorites: Favorites)

    @Query("select * from preferredStreamQuality where cameraId=:cameraId")
    fun getPreferredStreamQuality(cameraId: String): LiveData<PreferredStreamQuality?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPreferredStreamQuality(preferredStreamQuality: PreferredStreamQuality)

}
