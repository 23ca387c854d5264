/*
 * Keeps process-wide, thread-safe caches of admin and history-access flags, which are filled by
 * asynchronous backend checks and then read synchronously. onOrgChange runs one check for the
 * organization and one for each of its sites concurrently on the IO dispatcher, then records the
 * organization, per-site, any-site and per-camera results. fetchCameraHistoryPermission does the
 * same for a single camera's history access. Readers return AdminData, whose foundId separates
 * "not fetched yet" from "fetched and false", so a query made before a fetch finishes gets
 * dataNotFound. Completion callbacks run on the Main dispatcher only after the maps are written.
 */
package com.meltelin.core_infra.admin.repository

import android.util.Log
import androidx.lifecycle.LifecycleObserver
import com.meltelin.common.AppState
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.models.organization.Organization
import java.util.concurrent.ConcurrentSkipListMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AdminCache : LifecycleObserver {

    /**
     * foundId false means no cached entry exists, and isAdmin is then false; isAdmin carries a
     * real answer only when foundId is true.
     */
    data class AdminData(val foundId: Boolean, val isAdmin: Boolean)
    val dataNotFound = AdminData(foundId = false, isAdmin = false)

    private const val LOG_TAG = "AdminCache"

    // All access should be through function calls and never directly
    private val orgAdminMap = ConcurrentSkipListMap<String, Boolean>()
    private val hasSiteAdminMap = ConcurrentSkipListMap<String, Boolean>()
    private val siteAdminMap = ConcurrentSkipListMap<String, Boolean>()
    /**
     * The outer key is the organization id and the inner key is the camera id; each camera takes
     * the flag of the site that lists it.
     */
    private val cameraAdminMapByOrgId =
        ConcurrentSkipListMap<String, ConcurrentSkipListMap<String, Boolean>>()
    private val cameraHistoryMap = ConcurrentSkipListMap<String, Boolean>()


    /* Fetch admin-specific variables from the backend. */
    fun onOrgChange(
        organization: Organization,
        adminRepository: AdminRepository,
        lifecycleScope: CoroutineScope,
        onComplete: ((Organization) -> Unit)? = null
    ) {
        Log.d(LOG_TAG, "Fetching admin data")
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // This check starts before the site requests are built, so it overlaps with the
                // per-site checks.
                val hasOrgAdminRequest: Deferred<Boolean> = async {
                    adminRepository.hasAdminAccess(organization.id)
                }
                val sitesForOrg = AppState.getCameraGroupsByOrgId(organization.id)

                val requests = mutableListOf<Deferred<Pair<CameraGroup, Boolean>>>()
                for (site in sitesForOrg) {
                    val requestAdmin =
                        async { (Pair(site, adminRepository.hasAdminAccess(site.id))) }
                    requests.add(requestAdmin)
                }

                // The organization result is stored before the site loop, so isOrgAdmin can answer
                // while site results are still being written.
                val isOrgAdmin = hasOrgAdminRequest.await()
                orgAdminMap[organization.id] = isOrgAdmin
                var hasAnySiteAdmin = false
                // Results are awaited in list order, so a camera listed under two sites ends up
                // with the later site's flag: if site A is true, site B is false and both list
                // cam1, then cam1 is stored as false.
                for (request in requests) {
                    val (site, hasAdmin) = request.await()
                    if (hasAdmin) {
                        hasAnySiteAdmin = true
                    }
                    siteAdminMap[site.id] = hasAdmin

                    for (camId in site.cameraIds) {
                        // The inner map is created on the first camera, so an organization whose
                        // sites list no cameras gets no entry, which readers treat as an empty
                        // list.
                        if (cameraAdminMapByOrgId.containsKey(organization.id).not()) {
                            cameraAdminMapByOrgId[organization.id] =
                                ConcurrentSkipListMap<String, Boolean>()
                        }
                        cameraAdminMapByOrgId[organization.id]?.set(camId, hasAdmin)
                    }
                }
                // An organization with no sites stores false here, so hasSiteAdmin reports foundId
                // true with isAdmin false.
                hasSiteAdminMap[organization.id] = hasAnySiteAdmin
                // The callback is switched to Main only after every map above is written, so it
                // can read the cache directly.
                withContext(Dispatchers.Main) {
                    onComplete?.invoke(organization)
                }
            }
        }
    }

    fun hasCameraHistoryPermission(
        camera: Camera
    ): AdminData {
        // A missing entry returns dataNotFound right away; the caller can then use
        // fetchCameraHistoryPermission to fill it.
        val hasCameraHistoryPerm = cameraHistoryMap[camera.id] ?: return dataNotFound
        return AdminData(foundId = true, isAdmin = hasCameraHistoryPerm)
    }

    fun fetchCameraHistoryPermission(
        camera: Camera,
        adminRepository: AdminRepository,
        lifecycleScope: CoroutineScope,
        onComplete: ((camera: Camera, AdminData) -> Unit)? = null
    ) {
        Log.d(LOG_TAG, "Fetching camera history permission - ${camera.id}")
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val hasCameraHistoryPerm = adminRepository.hasHistoryAccess(camera.id)
                cameraHistoryMap[camera.id] = hasCameraHistoryPerm
                withContext(Dispatchers.Main) {
                    onComplete?.invoke(
                        camera,
                        AdminData(foundId = true, isAdmin = hasCameraHistoryPerm)
                    )
                }
            }
        }
    }


    /* ------- ORGANIZATION-WIDE ADMIN FUNCTIONS ------- */
    fun isOrgAdmin(organization: Organization): AdminData {
        return wrapInAdminData(orgAdminMap, organization.id)
    }


    fun hasSiteAdmin(organization: Organization): AdminData {
        return wrapInAdminData(hasSiteAdminMap, organization.id)
    }

    fun hasSiteAdminOnCurrentOrg(): Boolean {
        // Returns false both when there is no current organization and when its data has not been
        // fetched, because dataNotFound.isAdmin is false.
        return AppState.currentOrg?.let { hasSiteAdmin(it).isAdmin } ?: false
    }


    /* ------- SITE-SPECIFIC ADMIN FUNCTIONS ------- */
    fun isSiteAdmin(site: CameraGroup) = isSiteAdmin(site.id)

    fun isSiteAdmin(siteId: String): AdminData {
        return wrapInAdminData(siteAdminMap, siteId)
    }


    /* ------- CAMERA-SPECIFIC ADMIN FUNCTIONS ------- */
    fun getCameraAdminCountByOrgId(orgId: String): Int {
        return getAdminCameraIdListByOrgId(orgId).size
    }

    fun getAdminCameraIdListByOrgId(orgId: String): List<String> {
        // Keeps only the cameras flagged true; an unknown organization gives an empty list, so
        // getCameraAdminCountByOrgId returns 0.
        return cameraAdminMapByOrgId[orgId]?.filter { it.value }?.keys?.toList() ?: listOf()
    }


    private fun wrapInAdminData(
        map: ConcurrentSkipListMap<String, Boolean>,
        id: String
    ): AdminData {
        // A missing id returns the shared dataNotFound instance rather than a new object.
        val adminVal = map[id] ?: return dataNotFound
        return AdminData(foundId = true, isAdmin = adminVal)
    }
}
