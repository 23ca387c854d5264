/*
 * Converts between the AppInit model and the Room tables of AppInitDao, stamping each written row
 * with the current user id from AppState. putAppInit replaces the current user's rows table by
 * table, getAppInit rebuilds a model from every table, and clearAppInit empties them all, sensors
 * and linked accounts included. Cameras, statuses, groups, organizations, users and models pass
 * through entity mapper classes. Buildings, floors, floor plans, capabilities and features are
 * stored as the model types themselves.
 */
package com.meltelin.common.persist

import android.content.Context
import com.meltelin.common.AppState
import com.meltelin.common.entity.CameraEntity
import com.meltelin.common.entity.CameraGroupEntity
import com.meltelin.common.entity.CameraStatusEntity
import com.meltelin.common.entity.ModelEntity
import com.meltelin.common.entity.OrganizationEntity
import com.meltelin.common.entity.UserEntity
import com.meltelin.common.models.AppInit
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.models.cameras.CameraStatus
import com.meltelin.common.util.CrashLogger

class AppInitRepository(private val appInitDao: AppInitDao) {

    internal fun getAllCameraStatus() = appInitDao.getAllCameraStatusLiveData()

    fun getCameraStatus(cameraId: String) = appInitDao.getCameraStatus(cameraId)

    /**
     * Takes the userId of the first row the users table returns, or null when that table is empty.
     */
    fun getCacheUserId(): String? = appInitDao.getAllUsers().firstOrNull()?.userId

    /**
     * Reads every table regardless of user id, so rows of all stored users come back together.
     */
    internal fun getAppInit(): AppInit? {
        val cameras = appInitDao.getAllCameras().map {
            CameraEntity.toCameraModel(it)
        }

        val cameraStatuses = appInitDao.getAllCameraStatus().map {
            CameraStatusEntity.toCameraStatusModel(it)
        }

        val cameraGroups = appInitDao.getAllCameraGroups().map {
            CameraGroupEntity.toCameraGroupModel(it)
        }

        val capabilities = appInitDao.getAllCapabilities()

        val organizations = appInitDao.getAllOrganizations().map {
            OrganizationEntity.toOrganizationModel(it)
        }

        val users = appInitDao.getAllUsers().map {
            UserEntity.toUserModel(it)
        }

        val models = appInitDao.getAllModels().map {
            ModelEntity.toModelModel(it)
        }

        val buildings = appInitDao.getAllBuildings()
        val floorPlans = appInitDao.getAllFloorPlans()
        val floors = appInitDao.getAllFloors()
        val featureList = appInitDao.getAllOrganizationFeatures()

        // Capabilities and organization features are left out of this check: if only they are
        // cached, the result is still null.
        return if (cameras.isEmpty() && cameraStatuses.isEmpty() && cameraGroups.isEmpty() &&
            organizations.isEmpty() && users.isEmpty() &&  models.isEmpty() &&
            buildings.isEmpty() && floorPlans.isEmpty() && floors.isEmpty()
        ) {
            null
        } else AppInit (
            cameras,
            cameraStatuses,
            cameraGroups,
            capabilities,
            buildings,
            floorPlans,
            floors,
            organizations,
            featureList,
            users,
            models
        )
    }

    /**
     * Adds one camera with its status and groups without deleting anything first; REPLACE
     * overwrites rows with matching keys.
     */
    internal fun addCamera(camera: Camera, cameraStatus: CameraStatus, cameraGroups: List<CameraGroup>) {
        val userId = getUserId()
        appInitDao.insertCamera(CameraEntity.fromCameraModel(camera, userId))
        appInitDao.insertAllCameraGroups(cameraGroups.map { CameraGroupEntity.fromCameraGroupModel(it, userId) })
        appInitDao.insertCameraStatus(CameraStatusEntity.fromCameraStatusModel(cameraStatus, userId))
    }

    /**
     * For each table, the current user's rows are deleted before the new ones are inserted, so
     * entries dropped from appInit disappear instead of lingering. Copies with userId set are
     * stored, and the passed models stay unchanged.
     */
    internal fun putAppInit(appInit: AppInit) {
        val userId = getUserId()
        appInitDao.deleteCameras(userId)
        appInitDao.insertAllCameras(appInit.cameras.map { CameraEntity.fromCameraModel(it, userId) })

        appInitDao.deleteCameraStatus(userId)
        appInitDao.insertAllCameraStatus(appInit.cameraStatus.map {
            CameraStatusEntity.fromCameraStatusModel(it, userId)
        })

        appInitDao.deleteCameraGroups(userId)
        appInitDao.insertAllCameraGroups(appInit.cameraGroups.map {
            CameraGroupEntity.fromCameraGroupModel(it, userId)
        })

        // Capabilities carry no user id and are not deleted first; existing rows are only replaced
        // where keys match, and the others stay.
        appInitDao.insertAllCapabilities(appInit.capabilities)

        appInitDao.deleteOrganizations(userId)
        appInitDao.insertAllOrganizations(appInit.organizations.map {
            OrganizationEntity.fromOrganizationModel(it, userId)
        })

        appInitDao.deleteUsers(userId)
        // UserEntity.fromUserModel gets no user id, so which rows deleteUsers removes depends on
        // the userId that the user model itself maps into.
        appInitDao.insertAllUsers(appInit.users.map { UserEntity.fromUserModel(it) })

        appInitDao.deleteModels(userId)
        appInitDao.insertAllModels(appInit.models.map { ModelEntity.fromModelModel(it, userId) })

        appInitDao.deleteBuildings(userId)

        appInit.buildings.let { buildings ->
            appInitDao.insertAllBuildings(buildings.map {
                it.copy(userId = userId)
            })
        }

        appInitDao.deleteFloors(userId)

        appInit.floors.let { floors ->
            appInitDao.insertAllFloors(floors.map {
                it.copy(userId = userId)
            })
        }

        appInitDao.deleteFloorPlans(userId)

        appInit.floorPlans.let { floorPlans ->
            appInitDao.insertAllFloorPlans(floorPlans.map {
                it.copy(userId = userId)
            })
        }

        appInitDao.deleteOrganizationFeatures(userId)

        appInit.organizationFeatures.let { featureList ->
            appInitDao.insertAllOrganizationFeatures(featureList.map {
                it.copy(userId = userId)
            })
        }
    }

    /**
     * Deletes every row of every table, for all users, through blocking calls, so it runs on the
     * calling thread.
     */
    fun clearAppInit() {
        appInitDao.deleteAllCameras()
        appInitDao.deleteAllCameraStatus()
        appInitDao.deleteAllCameraGroups()
        appInitDao.deleteAllCapabilities()
        appInitDao.deleteAllOrganizations()
        appInitDao.deleteAllUsers()
        appInitDao.deleteAllModels()
        appInitDao.deleteAllBuildings()
        appInitDao.deleteAllFloors()
        appInitDao.deleteAllFloorPlans()
        appInitDao.deleteAllOrganizationFeatures()
        appInitDao.deleteAllSensors()
        appInitDao.deleteAllLinkedAccounts()
    }

    /**
     * Logs and falls back to an empty string instead of throwing when AppState has no user id.
     */
    private fun getUserId(): String {
        return AppState.currentUserId ?: run {
            CrashLogger.log("getUserId - userId was null!")
            ""
        }
    }

    companion object {
        /**
         * Builds a new repository on each call, but all of them share the single database returned
         * by getDatabase.
         */
        fun get(context: Context): AppInitRepository {
            val appInitDao = AppInitRoomDatabase.getDatabase(context).appInitDao()
            return AppInitRepository(appInitDao)
        }
    }
}
