/*
 * Builds the flat, ordered list of site items (group headers, sensors and cameras) for a
 * collection of camera groups. getItemListBySites walks each site depth-first through
 * recurseNestedCameraGroup, which hands every group that passes the optional admin check to
 * addGroupItem and then descends into its nested groups. addGroupItem filters the group's sensors
 * and cameras by the device status filter and inserts one header just before the group's first
 * added item, so a group with no shown device gets no header. Header counts come from camera
 * status in AppState, and a top-level group's counts include every nested group.
 */
package com.meltelin.android.sites.helper

import android.content.Context
import com.meltelin.android.sites.SitesFragment
import com.meltelin.android.sites.filter.SitesPreferences.DeviceStatus
import com.meltelin.android.sites.legacy.CameraSitesItem
import com.meltelin.android.sites.legacy.HeaderSitesItem
import com.meltelin.android.sites.legacy.SensorItem
import com.meltelin.android.sites.legacy.SitesItem
import com.meltelin.cameras.media.CameraPlayer
import com.meltelin.cameras.status.getStatus
import com.meltelin.common.AppState
import com.meltelin.common.extensions.models.getNameOrDefault
import com.meltelin.common.extensions.models.isEmpty
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.models.cameras.CameraStatus
import com.meltelin.common.models.sensors.VSensor
import com.meltelin.core_infra.admin.repository.AdminCache
import com.meltelin.core_infra.admin.repository.AdminRepository
import com.meltelin.core_infra.sensors.repository.SensorManager

object SitesItemHelper {

    /**
     * Each site starts at depth 0 with its own display name, and all items land in one list in
     * site order, with every site's groups in pre-order. Being synchronized on the singleton
     * object, two list builds never run at the same time.
     */
    @Synchronized
    fun getItemListBySites(
        context: Context,
        sites: Collection<CameraGroup>,
        sensorManager: SensorManager,
        enableSensor: Boolean,
        deviceStatusFilter: DeviceStatus,
        adminRepository: AdminRepository,
        streamStateListener: CameraPlayer.StreamStateListener? = null,
        selectModeOnly: Boolean = false,
        siteAdminOnly: Boolean = false
    ): List<SitesItem> {
        val items = mutableListOf<SitesItem>()
        for (site in sites) {
            recurseNestedCameraGroup(
                context = context,
                list = items,
                cameraGroup = site,
                sensorManager = sensorManager,
                enableSensor = enableSensor,
                levelsDown = 0,
                topLevelSiteName = site.getNameOrDefault(context),
                deviceStatusFilter = deviceStatusFilter,
                adminRepository = adminRepository,
                streamStateListener = streamStateListener,
                selectModeOnly = selectModeOnly,
                siteAdminOnly = siteAdminOnly
            )
        }
        return items
    }

    /**
     * Appends a group's shown devices to the caller's list, sensors first and then cameras. The
     * header goes in through whichever item is added first, and initHeader then drops to false.
     * For example, a group with 2 sensors and 3 cameras under SHOW_ALL with sensors enabled yields
     * a header, 2 sensor items and 3 camera items, 6 entries in all. An empty group, or any filter
     * value other than the two handled here, adds nothing.
     */
    @Synchronized
    fun addGroupItem(
        context: Context,
        list: MutableList<SitesItem>,
        group: CameraGroup,
        sensorManager: SensorManager,
        enableSensor: Boolean,
        levelsDown: Int,
        topLevelSiteName: String,
        deviceStatusFilter: DeviceStatus,
        adminRepository: AdminRepository,
        streamStateListener: CameraPlayer.StreamStateListener? = null,
        selectModeOnly: Boolean = false
    ) {
        if (!group.isEmpty()) {
            var initHeader = true
            when (deviceStatusFilter) {
                DeviceStatus.SHOW_ALL -> {
                    if (enableSensor) {
                        // Ids that sensorManager cannot resolve are dropped by mapNotNull, so they
                        // neither add an item nor use up the header.
                        val sensors =
                            group.sensorIds.mapNotNull { sensorManager.getSensorById(it) }
                        for (widget in sensors) {
                            addSensorItem(
                                context,
                                widget,
                                group,
                                list,
                                initHeader,
                                deviceStatusFilter,
                                selectModeOnly
                            )
                            initHeader = false
                        }
                    }

                    // Camera ids unknown to AppState are skipped in the same way.
                    val cameras =
                        group.cameraIds.mapNotNull { cameraId -> AppState.getCameraById(cameraId) }
                    for (camera in cameras) {
                        addSitesItem(
                            context = context,
                            camera = camera,
                            group = group,
                            list = list,
                            levelsDown = levelsDown,
                            addHeader = initHeader,
                            deviceStatusFilter = deviceStatusFilter,
                            adminRepository = adminRepository,
                            streamStateListener = streamStateListener,
                            selectModeOnly = selectModeOnly
                        )
                        initHeader = false
                    }
                }
                DeviceStatus.HIDE_OFFLINE_DEVICES -> {
                    if (enableSensor) {
                        val sensors =
                            group.sensorIds.mapNotNull { sensorManager.getSensorById(it) }
                        for (widget in sensors) {
                            // Offline sensors are left out and keep initHeader true, so if every
                            // sensor is offline the header comes in with the first online camera
                            // instead.
                            if (widget.isOnline) {
                                addSensorItem(
                                    context,
                                    widget,
                                    group,
                                    list,
                                    initHeader,
                                    deviceStatusFilter,
                                    selectModeOnly
                                )
                                initHeader = false
                            }
                        }
                    }
                    // Here a camera counts as online through getStatus().isOnline, while the
                    // header counts use simplifiedState, so the two checks come from different
                    // fields.
                    group.cameraIds.mapNotNull { cameraId -> AppState.getCameraById(cameraId) }
                        .filter { camera -> camera.getStatus().isOnline }.forEach { camera ->
                            addSitesItem(
                                context = context,
                                camera = camera,
                                group = group,
                                list = list,
                                levelsDown = levelsDown,
                                addHeader = initHeader,
                                deviceStatusFilter = deviceStatusFilter,
                                adminRepository = adminRepository,
                                streamStateListener = streamStateListener,
                                selectModeOnly = selectModeOnly
                            )
                            initHeader = false
                        }
                }
                else -> {}
            }
        }
    }

    /**
     * Visits the group before its children, so a parent's items always come before those of its
     * nested groups, and levelsDown grows by one per level.
     */
    private fun recurseNestedCameraGroup(
        context: Context,
        list: MutableList<SitesItem>,
        cameraGroup: CameraGroup,
        sensorManager: SensorManager,
        enableSensor: Boolean,
        levelsDown: Int,
        topLevelSiteName: String,
        deviceStatusFilter: DeviceStatus,
        adminRepository: AdminRepository,
        streamStateListener: CameraPlayer.StreamStateListener? = null,
        selectModeOnly: Boolean = false,
        siteAdminOnly: Boolean = false
    ) {
        // With siteAdminOnly false every group is added; with it true only groups for which
        // AdminCache reports admin rights are added.
        if (!siteAdminOnly || siteAdminOnly && AdminCache.isSiteAdmin(cameraGroup).isAdmin.isTrue) {
            addGroupItem(
                context = context,
                list = list,
                group = cameraGroup,
                sensorManager = sensorManager,
                enableSensor = enableSensor,
                levelsDown = levelsDown,
                topLevelSiteName = topLevelSiteName,
                deviceStatusFilter = deviceStatusFilter,
                adminRepository = adminRepository,
                streamStateListener = streamStateListener,
                selectModeOnly = selectModeOnly
            )
        }
        // Nested groups are visited even when this group was skipped above, so an admin subgroup
        // under a non-admin parent still appears.
        for (nestedGroup in cameraGroup.nestedCameraGroupList) {
            recurseNestedCameraGroup(
                context = context,
                list = list,
                cameraGroup = nestedGroup,
                sensorManager = sensorManager,
                enableSensor = enableSensor,
                levelsDown = levelsDown + 1,
                topLevelSiteName = topLevelSiteName,
                deviceStatusFilter = deviceStatusFilter,
                adminRepository = adminRepository,
                streamStateListener = streamStateListener,
                selectModeOnly = selectModeOnly,
                siteAdminOnly = siteAdminOnly
            )
        }
    }

    private fun addSitesItem(
        context: Context,
        camera: Camera,
        group: CameraGroup,
        list: MutableList<SitesItem>,
        levelsDown: Int,
        addHeader: Boolean,
        deviceStatusFilter: DeviceStatus,
        adminRepository: AdminRepository,
        streamStateListener: CameraPlayer.StreamStateListener? = null,
        selectModeOnly: Boolean = false
    ) {
        // When this camera is the group's first shown item, the header goes in right before it.
        if (addHeader) {
            addHeader(context, list, group, deviceStatusFilter, selectModeOnly)
        }
        list.add(CameraSitesItem(camera, adminRepository, streamStateListener, selectModeOnly))
    }

    private fun addSensorItem(
        context: Context,
        widget: VSensor,
        group: CameraGroup,
        list: MutableList<SitesItem>,
        addHeader: Boolean,
        deviceStatusFilter: DeviceStatus,
        selectModeOnly: Boolean = false
    ) {
        // When this sensor is the group's first shown item, the header goes in right before it.
        if (addHeader) {
            addHeader(context, list, group, deviceStatusFilter, selectModeOnly)
        }
        list.add(SensorItem(widget))
    }

    /**
     * Adds a header with the group's name and its online and offline camera counts. The counts
     * cover all cameras in the group, not only those that passed the filter.
     */
    private fun addHeader(
        context: Context,
        list: MutableList<SitesItem>,
        group: CameraGroup,
        deviceStatusFilter: DeviceStatus,
        selectModeOnly: Boolean = false
    ) {
        // A group with an empty parent id is treated as top-level.
        val isTopLevelGroup = group.parentGroupId.isEmpty()
        // The counters start at zero and the counting helpers below increase them in place.
        val cameraStatus = SitesFragment.CameraStatusInt(0, 0)
        // Top-level groups count cameras of all nested groups as well
        if (isTopLevelGroup) {
            numberOfCamerasTotal(group, cameraStatus)
        } else {
            numberOfCamerasInGroup(group, cameraStatus)
        }

        // When offline devices are hidden, the header reports 0 offline while the online count is
        // left as is. For example, 4 online and 2 offline cameras give a header of 4 and 2 under
        // SHOW_ALL, but 4 and 0 under HIDE_OFFLINE_DEVICES.
        val showOffline = deviceStatusFilter != DeviceStatus.HIDE_OFFLINE_DEVICES
        val offlineCameras = if (showOffline) {
            cameraStatus.offline
        } else {
            0
        }
        list.add(
            HeaderSitesItem(
                group.getNameOrDefault(context), cameraStatus.online,
                offlineCameras, group, selectModeOnly
            )
        )
    }

    /**
     * Adds the cameras of this group and of every group below it into the shared counter. Nested
     * ids are resolved through AppState, and ids it cannot find are skipped without counting
     * anything.
     */
    private fun numberOfCamerasTotal(group: CameraGroup, cameraStatusInt: SitesFragment.CameraStatusInt) {
        // Nested groups are counted before this group's own cameras, although the order does not
        // change the sums.
        for (id in group.nestedCameraGroupId) {
            val nested = AppState.getCameraGroupById(id)
            if (nested != null) {
                numberOfCamerasTotal(nested, cameraStatusInt)
            }
        }
        numberOfCamerasInGroup(group, cameraStatusInt)
    }

    /**
     * Counts only this group's own cameras and adds to whatever the counter already holds, so it
     * can be called once per group in a tree.
     */
    private fun numberOfCamerasInGroup(group: CameraGroup, cameraStatusInt: SitesFragment.CameraStatusInt) {
        for (id in group.cameraIds) {
            // Ids AppState cannot resolve are skipped and count as neither online nor offline.
            val camera = AppState.getCameraById(id) ?: continue
            // Only the OFFLINE simplified state counts as offline; every other state is counted as
            // online.
            if (camera.getStatus().simplifiedState == CameraStatus.SimplifiedState.OFFLINE) {
                cameraStatusInt.offline += 1
            } else {
                cameraStatusInt.online += 1
            }
        }
    }

}
