/*
 * Room DAO with one insert, one lookup and one delete-all query for each of five permission
 * tables. Lookups return LiveData, so Room runs them off the main thread and emits again whenever
 * the table changes. Inserts and clears are blocking calls, which Room by default rejects on the
 * main thread. Organization-level rows are looked up by orgId, site rows by cameraGroupId, and
 * live-link and camera history rows by cameraId.
 */
package com.meltelin.common.persist

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.meltelin.common.models.AdminRolePermission
import com.meltelin.common.models.CameraHistoryPermission
import com.meltelin.common.models.LiveLinkPermission
import com.meltelin.common.models.OrganizationAdminRolePermission
import com.meltelin.common.models.SiteAdminRolePermission

@Dao
interface UserPermissionDao {
    @Insert
    fun insertAdminRolePermission(adminRole: AdminRolePermission)

    /**
     * Emits null when no row matches, and uses the first row when several match.
     */
    @Query("SELECT * FROM AdminRolePermission WHERE orgId = :orgId")
    fun getAdminRolePermission(orgId: String): LiveData<AdminRolePermission>

    /**
     * Removes every row, whatever its orgId.
     */
    @Query("DELETE FROM AdminRolePermission")
    fun clearAdminRolePermission()


    @Insert
    fun insertOrganizationAdminRolePermission(orgAdminRole: OrganizationAdminRolePermission)

    @Query("SELECT * FROM OrganizationAdminRolePermission WHERE orgId = :orgId")
    fun getOrganizationAdminRolePermission(orgId: String): LiveData<OrganizationAdminRolePermission>

    @Query("DELETE FROM OrganizationAdminRolePermission")
    fun clearOrganizationAdminRolePermission()


    @Insert
    fun insertSiteAdminRolePermission(siteAdminRole: SiteAdminRolePermission)

    @Query("SELECT * FROM SiteAdminRolePermission WHERE cameraGroupId = :cameraGroupId")
    fun getSiteAdminRolePermission(cameraGroupId: String): LiveData<SiteAdminRolePermission>

    @Query("DELETE FROM SiteAdminRolePermission")
    fun clearSiteAdminRolePermission()


    @Insert
    fun insertLiveLinkPermission(liveLinkPermission: LiveLinkPermission)

    @Query("SELECT * FROM LiveLinkPermission WHERE cameraId = :cameraId")
    fun getLiveLinkPermission(cameraId: String): LiveData<LiveLinkPermission>

    @Query("DELETE FROM LiveLinkPermission")
    fun clearLiveLinkPermission()


    @Insert
    fun insertCameraHistoryPermission(cameraHistoryPermission: CameraHistoryPermission)

    @Query("SELECT * FROM CameraHistoryPermission WHERE cameraId = :cameraId")
    fun getCameraHistoryPermission(cameraId: String): LiveData<CameraHistoryPermission>

    @Query("DELETE FROM CameraHistoryPermission")
    fun clearCameraHistoryPermission()
}
