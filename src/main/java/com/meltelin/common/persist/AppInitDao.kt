/*
 * Declares the Room queries behind the app-init cache: cameras, camera statuses and groups,
 * capabilities, organizations and their features, users, models, buildings, floors, floor plans,
 * sensors and linked accounts. Most tables get a bulk insert, a read-all, a delete scoped to one
 * user id and an unscoped delete. AppInitRepository pairs these as delete-then-insert for one user
 * and as a full wipe. Plain methods block the calling thread, LiveData variants are re-queried by
 * Room when their table changes, and the linked-account insert and one delete are suspend
 * functions.
 */
package com.meltelin.common.persist

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.meltelin.common.entity.CameraEntity
import com.meltelin.common.entity.CameraGroupEntity
import com.meltelin.common.entity.CameraStatusEntity
import com.meltelin.common.entity.ModelEntity
import com.meltelin.common.entity.OrganizationEntity
import com.meltelin.common.entity.UserEntity
import com.meltelin.common.models.Building
import com.meltelin.common.models.Floor
import com.meltelin.common.models.FloorPlan
import com.meltelin.common.models.accounts.VLinkedAccount
import com.meltelin.common.models.cameras.Capabilities
import com.meltelin.common.models.organization.OrganizationFeature
import com.meltelin.common.models.sensors.VSensor

@Dao
interface AppInitDao {

    /**
     * REPLACE overwrites any existing row with the same primary key, so inserts double as updates
     * and a repeated insert never fails on conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCamera(camera: CameraEntity)

    @Query("SELECT * FROM camera_table")
    fun getAllCameras(): List<CameraEntity>

    /**
     * Same query as getAllCameras, but Room runs it off the caller's thread and emits a new list
     * whenever camera_table changes.
     */
    @Query("SELECT * FROM camera_table")
    fun getAllCamerasLiveData(): LiveData<List<CameraEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCameraStatus(cameraStatus: CameraStatusEntity)

    @Query("SELECT * FROM camera_status_table")
    fun getAllCameraStatus(): List<CameraStatusEntity>

    /**
     * Emits null when no status row exists for the id, and emits again when that row is inserted
     * or replaced.
     */
    @Query("SELECT * FROM camera_status_table WHERE camera_id = :cameraId")
    fun getCameraStatus(cameraId: String): LiveData<CameraStatusEntity>

    @Query("SELECT * FROM camera_status_table")
    fun getAllCameraStatusLiveData(): LiveData<List<CameraStatusEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllCameras(cameras: List<CameraEntity>)

    /**
     * Removes only rows stamped with this user id; rows of other users in the same table remain.
     */
    @Query("DELETE FROM camera_table WHERE userId = :userId")
    fun deleteCameras(userId: String)

    @Query("DELETE FROM camera_table")
    fun deleteAllCameras()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllCameraStatus(cameraStatus: List<CameraStatusEntity>)

    @Query("DELETE FROM camera_status_table WHERE userId = :userId")
    fun deleteCameraStatus(userId: String)

    @Query("DELETE FROM camera_status_table")
    fun deleteAllCameraStatus()

    @Query("SELECT * FROM camera_groups_table")
    fun getAllCameraGroups(): List<CameraGroupEntity>

    @Query("SELECT * FROM camera_groups_table")
    fun getAllCameraGroupsLiveData(): LiveData<List<CameraGroupEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllCameraGroups(cameraGroups: List<CameraGroupEntity>)

    @Query("DELETE FROM camera_groups_table WHERE userId = :userId")
    fun deleteCameraGroups(userId: String)

    @Query("DELETE FROM camera_groups_table")
    fun deleteAllCameraGroups()

    @Query("SELECT * FROM organizations_table")
    fun getAllOrganizations(): List<OrganizationEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllOrganizations(organizations: List<OrganizationEntity>)

    @Query("DELETE FROM organizations_table WHERE userId = :userId")
    fun deleteOrganizations(userId: String)

    @Query("DELETE FROM organizations_table")
    fun deleteAllOrganizations()

    @Query("SELECT * FROM models_table")
    fun getAllModels(): List<ModelEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllModels(models: List<ModelEntity>)

    @Query("DELETE FROM models_table WHERE userId = :userId")
    fun deleteModels(userId: String)

    @Query("DELETE FROM models_table")
    fun deleteAllModels()

    @Query("SELECT * FROM users_table")
    fun getAllUsers(): List<UserEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllUsers(users: List<UserEntity>)

    @Query("DELETE FROM users_table WHERE userId = :userId")
    fun deleteUsers(userId: String)

    @Query("DELETE FROM users_table")
    fun deleteAllUsers()

    /**
     * Capabilities have no userId filter and no per-user delete, so only deleteAllCapabilities
     * removes them.
     */
    @Query("SELECT * FROM capabilities_table")
    fun getAllCapabilities(): List<Capabilities>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllCapabilities(capabilities: List<Capabilities>)

    @Query("DELETE FROM capabilities_table")
    fun deleteAllCapabilities()

    /**
     * Offered as a snapshot list and as LiveData; features are stamped with a userId on write and
     * deleted per user like most other tables.
     */
    @Query("SELECT * FROM organization_features_table")
    fun getAllOrganizationFeatures(): List<OrganizationFeature>

    @Query("SELECT * FROM organization_features_table")
    fun getAllOrganizationFeaturesLiveData(): LiveData<List<OrganizationFeature>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllOrganizationFeatures(organizations: List<OrganizationFeature>)

    @Query("DELETE FROM organization_features_table WHERE userId = :userId")
    fun deleteOrganizationFeatures(userId: String)

    @Query("DELETE FROM organization_features_table")
    fun deleteAllOrganizationFeatures()

    @Query("SELECT * FROM buildings_table")
    fun getAllBuildings(): List<Building>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllBuildings(models: List<Building>)

    @Query("DELETE FROM buildings_table WHERE userId = :userId")
    fun deleteBuildings(userId: String)

    @Query("DELETE FROM buildings_table")
    fun deleteAllBuildings()

    @Query("SELECT * FROM floors_table")
    fun getAllFloors(): List<Floor>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllFloors(models: List<Floor>)

    @Query("DELETE FROM floors_table WHERE userId = :userId")
    fun deleteFloors(userId: String)

    @Query("DELETE FROM floors_table")
    fun deleteAllFloors()

    @Query("SELECT * FROM floor_plans_table")
    fun getAllFloorPlans(): List<FloorPlan>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllFloorPlans(models: List<FloorPlan>)

    @Query("DELETE FROM floor_plans_table WHERE userId = :userId")
    fun deleteFloorPlans(userId: String)

    @Query("DELETE FROM floor_plans_table")
    fun deleteAllFloorPlans()

    /**
     * Sensor rows are scoped by orgId rather than userId, so the reads and deletes below select by
     * organization.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSensors(sensors: List<VSensor>)

    @Query("SELECT * FROM sensors_table")
    fun getAllSensors(): List<VSensor>

    @Query("SELECT * FROM sensors_table WHERE orgId = :orgId")
    fun getSensors(orgId: String): List<VSensor>

    @Query("DELETE FROM sensors_table WHERE orgId = :orgId")
    fun deleteSensors(orgId: String)

    @Query("DELETE FROM sensors_table")
    fun deleteAllSensors()

    /**
     * Suspend variant: it must be called from a coroutine, and Room runs it off the main thread.
     */
    @Query("DELETE FROM linked_accounts")
    suspend fun deleteLinkedAccounts()

    @Query("SELECT * FROM linked_accounts")
    fun getAllLinkedAccounts(): List<VLinkedAccount>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLinkedAccounts(linkedAccounts: List<VLinkedAccount>)

    /**
     * Blocking form of the same delete, usable from non-suspend code such as
     * AppInitRepository.clearAppInit.
     */
    @Query("DELETE FROM linked_accounts")
    fun deleteAllLinkedAccounts()
}
