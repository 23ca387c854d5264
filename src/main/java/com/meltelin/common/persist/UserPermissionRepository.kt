/*
 * Caches the current user's permission flags per camera, organization or camera group, and
 * refreshes any flag whose stored row is older than 30 seconds. Each getter observes the DAO's
 * LiveData for one key and compares the row's creationTime with the current time. When the row is
 * missing or stale, it asks UserHelper, and the answer is written back as a new timestamped row on
 * a background thread. That write reaches callers through the same LiveData.
 * getCameraHistoryPermission keeps one pending observer in shared fields, and each new call
 * replaces it; one instance is built lazily by getInstance.
 */
package com.meltelin.common.persist

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.meltelin.common.AppState
import com.meltelin.common.helpers.UserHelper
import com.meltelin.common.models.AdminRolePermission
import com.meltelin.common.models.CameraHistoryPermission
import com.meltelin.common.models.LiveLinkPermission
import com.meltelin.common.models.OrganizationAdminRolePermission
import com.meltelin.common.models.SiteAdminRolePermission
import org.jetbrains.anko.doAsync

class UserPermissionRepository(private val userPermissionDao: UserPermissionDao) {

    /**
     * Callers observe the returned LiveData and first see the cached row, possibly stale or null,
     * then the refreshed row once the insert lands.
     */
    fun getLiveLinkPermission(lifecycleOwner: LifecycleOwner, cameraId: String): LiveData<LiveLinkPermission> {
        val liveData = userPermissionDao.getLiveLinkPermission(cameraId)
        val observer = object: Observer<LiveLinkPermission> {

            override fun onChanged(permission: LiveLinkPermission?) {
                // Detaching on the first emission makes the staleness check run once per call, so
                // the row inserted below does not start another fetch.
                liveData.removeObserver(this)

                // A missing row counts as -1, so it is always treated as stale; for example, a row
                // saved at 10000 and read at 45000 is 35000 ms old, which is more than STALE_TIME,
                // so it is refetched.
                val savedAt = permission?.creationTime ?: -1
                if (System.currentTimeMillis() - savedAt > STALE_TIME) {
                    UserHelper.userHasLiveLinkPermission(cameraId) { hasPermission ->
                        doAsync {
                            userPermissionDao.insertLiveLinkPermission(
                                LiveLinkPermission(cameraId, hasPermission, System.currentTimeMillis())
                            )
                        }
                    }
                }
            }
        }

        liveData.observe(lifecycleOwner, observer)

        return liveData
    }

    /**
     * These two fields hold the one outstanding camera-history request so that the next call can
     * detach it.
     */
    private var cameraHistoryPermissionLiveData: LiveData<CameraHistoryPermission>? = null
    private var cameraHistoryPermissionObserver: Observer<CameraHistoryPermission>? = null

    /**
     * Synchronized so that two threads cannot interleave cancelling and storing the request
     * fields.
     */
    @Synchronized
    fun getCameraHistoryPermission(
        lifecycleOwner: LifecycleOwner,
        cameraId: String,
        callback: (CameraHistoryPermission?) -> Unit
    ) {

        // Detaches the previous camera's observer, so its callback cannot fire after the caller
        // has moved on to another camera.
        cancelPreviousRequest()

        val liveData = userPermissionDao.getCameraHistoryPermission(cameraId)
        val observer = object: Observer<CameraHistoryPermission> {
            // Unlike the other getters, this observer stays attached through a stale emission, and
            // it waits for the inserted row to re-emit.
            override fun onChanged(permission: CameraHistoryPermission?) {
                val savedAt = permission?.creationTime ?: -1
                if (System.currentTimeMillis() - savedAt > STALE_TIME) {
                    UserHelper.userHasCameraHistoryPermission(cameraId) { hasPermission ->
                        doAsync {
                            userPermissionDao.insertCameraHistoryPermission(
                                CameraHistoryPermission(cameraId, hasPermission, System.currentTimeMillis())
                            )
                        }
                    }
                } else {
                    // Reached only with a row younger than 30 seconds, so a missing row never gets
                    // here directly; it first triggers a fetch and insert.
                    callback(permission)
                    // remove observer only when success callback was invoked
                    liveData.removeObserver(this)
                }
            }
        }

        liveData.observe(lifecycleOwner, observer)

        cameraHistoryPermissionLiveData = liveData
        cameraHistoryPermissionObserver = observer
    }

    /**
     * The LiveData and observer are set and cleared together, so checking the observer alone is
     * enough.
     */
    private fun cancelPreviousRequest() {
        cameraHistoryPermissionObserver?.let { observer ->
            cameraHistoryPermissionLiveData?.removeObserver(observer)
            this.cameraHistoryPermissionLiveData = null
            this.cameraHistoryPermissionObserver = null
        }
    }

    /**
     * The organization id is used as the key in the same table as per-camera rows, so it must not
     * collide with a camera id.
     */
    fun getOrgCameraHistoryPermission(lifecycleOwner: LifecycleOwner, orgId: String): LiveData<CameraHistoryPermission> {
        // we use latest history permission
        // as a flags for any history access permission
        val liveData = userPermissionDao.getCameraHistoryPermission(orgId)
        val observer = object: Observer<CameraHistoryPermission> {

            override fun onChanged(permission: CameraHistoryPermission?) {
                liveData.removeObserver(this)

                val savedAt = permission?.creationTime ?: -1
                if (System.currentTimeMillis() - savedAt > STALE_TIME) {
                    // The cameras are read from AppState at refresh time, and an empty
                    // organization passes an empty list to UserHelper.
                    val cameraIds = AppState.getCamerasByOrgId(orgId).map { it.id }

                    UserHelper.userHasAnyCameraHistoryPermission(cameraIds) { hasPermission ->
                        doAsync {
                            userPermissionDao.insertCameraHistoryPermission(
                                CameraHistoryPermission(orgId, hasPermission, System.currentTimeMillis())
                            )
                        }
                    }
                }
            }
        }

        liveData.observe(lifecycleOwner, observer)

        return liveData
    }

    /**
     * Stores one organization-level row built from all of the organization's camera groups, using
     * the same read-once, refresh-if-stale pattern.
     */
    fun getAdminRoleForOrg(lifecycleOwner: LifecycleOwner, orgId: String): LiveData<AdminRolePermission> {
        // we use latest admin role permission stored for the organization
        // as a flags for any admin role on its camera groups
        val liveData = userPermissionDao.getAdminRolePermission(orgId)
        val observer = object: Observer<AdminRolePermission> {

            override fun onChanged(permission: AdminRolePermission?) {
                liveData.removeObserver(this)

                val savedAt = permission?.creationTime ?: -1
                if (System.currentTimeMillis() - savedAt > STALE_TIME) {
                    // The group ids are taken from AppState when the refresh runs, not when the
                    // call is made.
                    val cameraGroupIds = AppState.getCameraGroupsByOrgId(orgId).map { it.id }

                    UserHelper.userHasAnyAdminRole(cameraGroupIds) { hasPermission ->
                        doAsync {
                            userPermissionDao.insertAdminRolePermission(
                                AdminRolePermission(orgId, hasPermission, System.currentTimeMillis())
                            )
                        }
                    }
                }
            }
        }

        liveData.observe(lifecycleOwner, observer)

        return liveData
    }

    /**
     * Asks UserHelper about the organization itself, with no per-camera lookup.
     */
    fun getOrganizationAdminRole(lifecycleOwner: LifecycleOwner, orgId: String):
            LiveData<OrganizationAdminRolePermission> {

        val liveData = userPermissionDao.getOrganizationAdminRolePermission(orgId)
        val observer = object : Observer<OrganizationAdminRolePermission> {

            override fun onChanged(permission: OrganizationAdminRolePermission?) {
                liveData.removeObserver(this)

                val savedAt = permission?.creationTime ?: -1
                if (System.currentTimeMillis() - savedAt > STALE_TIME) {
                    UserHelper.userHasOrganizationAdminRole(orgId) { hasPermission ->
                        doAsync {
                            userPermissionDao.insertOrganizationAdminRolePermission(
                                OrganizationAdminRolePermission(orgId, hasPermission, System.currentTimeMillis())
                            )
                        }
                    }
                }
            }
        }

        liveData.observe(lifecycleOwner, observer)

        return liveData
    }

    /**
     * Keyed by camera group id, with the same observe-once refresh as the other LiveData getters.
     */
    fun getAdminRoleForSite(lifecycleOwner: LifecycleOwner, cameraGroupId: String):
            LiveData<SiteAdminRolePermission> {

        val liveData = userPermissionDao.getSiteAdminRolePermission(cameraGroupId)
        val observer = object : Observer<SiteAdminRolePermission> {

            override fun onChanged(permission: SiteAdminRolePermission?) {
                liveData.removeObserver(this)

                val savedAt = permission?.creationTime ?: -1
                if (System.currentTimeMillis() - savedAt > STALE_TIME) {
                    UserHelper.userHasAdminRole(cameraGroupId) { hasPermission ->
                        doAsync {
                            userPermissionDao.insertSiteAdminRolePermission(
                                SiteAdminRolePermission(cameraGroupId, hasPermission, System.currentTimeMillis())
                            )
                        }
                    }
                }
            }
        }

        liveData.observe(lifecycleOwner, observer)

        return liveData
    }

    /**
     * Empties all five permission tables, so every getter's next read sees no row and fetches
     * again; a pending camera-history observer is not detached here.
     */
    fun clear() {
        userPermissionDao.clearCameraHistoryPermission()
        userPermissionDao.clearLiveLinkPermission()
        userPermissionDao.clearAdminRolePermission()
        userPermissionDao.clearOrganizationAdminRolePermission()
        userPermissionDao.clearSiteAdminRolePermission()
    }

    companion object {

        // refresh cached permissions if older than 30 secs
        private const val STALE_TIME = 30000L

        /**
         * Volatile so that a thread reading outside the lock sees an instance that another thread
         * has assigned.
         */
        @Volatile private var INSTANCE: UserPermissionRepository? = null

        fun getInstance(context: Context): UserPermissionRepository {
            // Double-checked locking: the second null check inside the lock keeps two racing
            // callers from building two repositories.
            return INSTANCE ?: synchronized(this) {
                val dao = UserPermissionDatabase.getDatabase(context).userPermissionDao()
                INSTANCE ?: UserPermissionRepository(dao).also { INSTANCE = it }
            }
        }
    }
}
