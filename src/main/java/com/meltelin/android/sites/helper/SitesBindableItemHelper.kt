/*
 * Turns a tree of camera groups into the flat, ordered list of Groupie items that a sites screen
 * binds: each group adds a header, then its sensor graph items, then its camera items.
 * getItemListBySites starts one depth-first walk per top-level site. recurseNestedCameraGroup
 * decides whether a group's own devices are added and always descends into its children.
 * addGroupItem applies the status and device-type filters and passes a needHeader flag down, so a
 * header appears only in front of the first device a group actually adds. Headers carry online and
 * offline camera counts, and top-level groups count every camera in their subtree. Clicking a
 * sensor graph posts a navigation event on the default EventBus unless batch editing is reported
 * as on.
 */
package com.meltelin.android.sites.helper

import android.content.Context
import android.os.Bundle
import com.meltelin.android.sensor.adapter.SensorGraphCarouselItem
import com.meltelin.android.sensor.adapter.SensorGraphMode
import com.meltelin.android.sensor.model.SensorReadingType
import com.meltelin.android.sensor.perferences.SensorPreferences
import com.meltelin.android.sensor.view.SensorGraphScale
import com.meltelin.android.sites.SitesFragment
import com.meltelin.android.sites.filter.SitesFilterState
import com.meltelin.android.sites.filter.SitesPreferences
import com.meltelin.android.sites.view.adapter.SitesGroupieAdapter
import com.meltelin.android.sites.view.items.CameraSitesItem
import com.meltelin.android.sites.view.items.HeaderSitesItem
import com.meltelin.android.skyline.SkylineNavigator
import com.meltelin.android.skyline.comms.NavigationEvent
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
import com.meltelin.core_ui.extensions.bundle.put
import com.xwray.groupie.viewbinding.BindableItem
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class SitesBindableItemHelper @Inject constructor(
    private val sensorManager: SensorManager,
    private val sensorPreferences: SensorPreferences
) {
    /**
     * Resolved on first use, which is the first graph click that gets past the batch-edit check.
     */
    private val eventBus: EventBus by lazy {
        EventBus.getDefault()
    }

    /**
     * Set by the owner of this helper. onGraphClicked calls it on every click and ignores the
     * click when it reports batch editing.
     */
    var batchEditEnabled: (() -> Boolean)? = null

    /**
     * Locks on this helper instance, the same lock addGroupItem uses, so concurrent builds on one
     * instance run one after another instead of interleaving.
     */
    @Synchronized
    fun getItemListBySites(
        context: Context,
        sites: Collection<CameraGroup>,
        sensorManager: SensorManager,
        sitesFilterState: SitesFilterState,
        adminRepository: AdminRepository,
        sitesGroupieAdapter: SitesGroupieAdapter,
        streamStateListener: CameraPlayer.StreamStateListener? = null,
        selectModeOnly: Boolean = false,
        siteAdminOnly: Boolean = false
    ): List<BindableItem<*>> {
        // One accumulator is shared by the whole recursion. Items follow site order, and within a
        // site a parent group's items come before its children's. Example: site A with child B
        // gives A's header, A's sensors, A's cameras, then B's header and devices.
        val cameraList = mutableListOf<BindableItem<*>>()
        // Traverse through all the cameraGroups
        sites.forEach { cameraGroup ->
            // Add cameras to group list.
            recurseNestedCameraGroup(
                context,
                cameraList,
                cameraGroup,
                sensorManager,
                0,
                cameraGroup.getNameOrDefault(context),
                sitesFilterState,
                adminRepository,
                sitesGroupieAdapter,
                streamStateListener,
                selectModeOnly,
                siteAdminOnly
            )
        }
        // Sites that lack admin rights, or whose devices are all filtered out, add nothing here.
        // The result can therefore be empty even when sites is not.
        return cameraList
    }

    @Synchronized
    fun addGroupItem(
        context: Context,
        list: MutableList<BindableItem<*>>,
        group: CameraGroup,
        sensorManager: SensorManager,
        levelsDown: Int,
        topLevelSiteName: String,
        sitesFilterState: SitesFilterState,
        adminRepository: AdminRepository,
        sitesGroupieAdapter: SitesGroupieAdapter,
        streamStateListener: CameraPlayer.StreamStateListener? = null,
        selectModeOnly: Boolean = false
    ) {
        // Add group item
        if (!group.isEmpty()) {
            // Stays true until the first device is added. A group whose devices are all filtered
            // out gets no header at all. Example: with HIDE_OFFLINE_DEVICES, a group holding only
            // two offline cameras adds zero items.
            var needHeader = true
            // Any status other than the two handled below falls into the else branch and adds
            // nothing for the group.
            when (sitesFilterState.status) {
                SitesPreferences.DeviceStatus.SHOW_ALL -> {
                    // Sensors are listed unless the filter is CAMERAS_ONLY. IDs that do not
                    // resolve to a sensor are dropped by mapNotNull.
                    if (sitesFilterState.deviceType != SitesPreferences.DeviceType.CAMERAS_ONLY) {
                        val sensors =
                            group.sensorIds.mapNotNull { sensorManager.getSensorById(it) }
                        sensors.forEach {
                            addSensorItem(
                                context,
                                it,
                                group,
                                list,
                                needHeader,
                                sitesFilterState,
                                sitesGroupieAdapter,
                                selectModeOnly
                            )
                            // Only the first device takes the header, so every later sensor and
                            // camera in this group is added without one.
                            needHeader = false
                        }
                    }
                    // Cameras come after sensors and are listed unless the filter is SENSORS_ONLY.
                    // Unknown camera IDs are dropped.
                    if (sitesFilterState.deviceType != SitesPreferences.DeviceType.SENSORS_ONLY) {
                        val cameras = group.cameraIds.mapNotNull { AppState.getCameraById(it) }
                        cameras.forEach {
                            addSitesItem(
                                context,
                                it,
                                group,
                                list,
                                levelsDown,
                                needHeader,
                                sitesFilterState,
                                adminRepository,
                                sitesGroupieAdapter,
                                streamStateListener,
                                selectModeOnly
                            )
                            needHeader = false
                        }
                    }
                }

                SitesPreferences.DeviceStatus.HIDE_OFFLINE_DEVICES -> {
                    if (sitesFilterState.deviceType != SitesPreferences.DeviceType.CAMERAS_ONLY) {
                        val sensors =
                            group.sensorIds.mapNotNull { sensorManager.getSensorById(it) }
                        sensors.forEach {
                            // Only online sensors are added. The flag is cleared only after an
                            // add, so the header goes with the first online device.
                            if (it.isOnline) {
                                addSensorItem(
                                    context,
                                    it,
                                    group,
                                    list,
                                    needHeader,
                                    sitesFilterState,
                                    sitesGroupieAdapter,
                                    selectModeOnly
                                )
                                needHeader = false
                            }
                        }
                    }
                    if (sitesFilterState.deviceType != SitesPreferences.DeviceType.SENSORS_ONLY) {
                        val cameras = group.cameraIds.mapNotNull { AppState.getCameraById(it) }
                        cameras.forEach {
                            // The camera filter uses getStatus().isOnline, while the header counts
                            // below use simplifiedState. The two checks are separate.
                            if (it.getStatus().isOnline) {
                                addSitesItem(
                                    context,
                                    it,
                                    group,
                                    list,
                                    levelsDown,
                                    needHeader,
                                    sitesFilterState,
                                    adminRepository,
                                    sitesGroupieAdapter,
                                    streamStateListener,
                                    selectModeOnly
                                )
                                needHeader = false
                            }
                        }
                    }
                }

                else -> {}
            }
        }
    }

    private fun recurseNestedCameraGroup(
        context: Context,
        list: MutableList<BindableItem<*>>,
        cameraGroup: CameraGroup,
        sensorManager: SensorManager,
        levelsDown: Int,
        topLevelSiteName: String,
        sitesFilterState: SitesFilterState,
        adminRepository: AdminRepository,
        sitesGroupieAdapter: SitesGroupieAdapter,
        streamStateListener: CameraPlayer.StreamStateListener? = null,
        selectModeOnly: Boolean = false,
        siteAdminOnly: Boolean = false
    ) {
        // When siteAdminOnly is set and the user is not admin of this group, the group's own
        // header and devices are skipped. The recursion at the end still runs, so admin-visible
        // child groups appear even under a skipped parent.
        if (siteAdminOnly && !AdminCache.isSiteAdmin(cameraGroup).isAdmin.isTrue()) {
            // Not site admin, do not add to list, but they must still be recursed through
        } else {
            addGroupItem(
                context,
                list,
                cameraGroup,
                sensorManager,
                levelsDown,
                topLevelSiteName,
                sitesFilterState,
                adminRepository,
                sitesGroupieAdapter,
                streamStateListener,
                selectModeOnly
            )
        }
        // Depth grows by one per nesting level. Example: a site's devices get level 0, its child's
        // 1, and its grandchild's 2.
        cameraGroup.nestedCameraGroupList.forEach { childGroup ->
            recurseNestedCameraGroup(
                context,
                list,
                childGroup,
                sensorManager,
                levelsDown + 1,
                topLevelSiteName,
                sitesFilterState,
                adminRepository,
                sitesGroupieAdapter,
                streamStateListener,
                selectModeOnly,
                siteAdminOnly
            )
        }
    }

    private fun addSitesItem(
        context: Context,
        camera: Camera,
        cameraGroup: CameraGroup,
        list: MutableList<BindableItem<*>>,
        level: Int,
        addGroupHeader: Boolean,
        sitesFilterState: SitesFilterState,
        adminRepository: AdminRepository,
        sitesGroupieAdapter: SitesGroupieAdapter,
        streamStateListener: CameraPlayer.StreamStateListener? = null,
        selectModeOnly: Boolean = false
    ) {
        // The header is added right before this camera, so it sits directly above the group's
        // first added device.
        if (addGroupHeader) {
            addHeader(
                context,
                list,
                cameraGroup,
                sitesFilterState,
                sitesGroupieAdapter,
                selectModeOnly
            )
        }
        // The preview lambda returns false when the adapter has no onPreviewClicked handler set.
        list.add(
            CameraSitesItem(
                camera,
                adminRepository,
                sitesGroupieAdapter.sitesItemCallback,
                sitesGroupieAdapter,
                streamStateListener,
                selectModeOnly
            ) { previewCamera, player, position ->
                sitesGroupieAdapter.onPreviewClicked?.invoke(previewCamera, player, position) ?: false
            }
        )
    }

    private fun addSensorItem(
        context: Context,
        sensor: VSensor,
        cameraGroup: CameraGroup,
        list: MutableList<BindableItem<*>>,
        addGroupHeader: Boolean,
        sitesFilterState: SitesFilterState,
        sitesGroupieAdapter: SitesGroupieAdapter,
        selectModeOnly: Boolean = false
    ) {
        // Same header rule as for cameras, because a sensor can be the group's first added device.
        if (addGroupHeader) {
            addHeader(
                context,
                list,
                cameraGroup,
                sitesFilterState,
                sitesGroupieAdapter,
                selectModeOnly
            )
        }

        val sensorAlertsViewModel = sitesGroupieAdapter.sensorAlertsViewModel
        val sensorGraphViewModel = sitesGroupieAdapter.sensorGraphViewModel
        SensorGraphScale.getScaleByTimeSec(
            sensorPreferences.sensorDetailScale
        )

        // The adapter's screen width is passed as a Float. The graph runs in SITE mode, and a tap
        // on it goes to onGraphClicked.
        list.add(
            SensorGraphCarouselItem(
                context,
                sitesGroupieAdapter.screenWidth.toFloat(),
                sensorManager,
                sensor,
                sensorAlertsViewModel,
                sensorGraphViewModel,
                sitesGroupieAdapter.groupAdapterContextProvider,
                sensorPreferences,
                SensorGraphMode.SITE,
                false,
                ::onGraphClicked
            )
        )
    }

    private fun addHeader(
        context: Context,
        list: MutableList<BindableItem<*>>,
        cameraGroup: CameraGroup,
        sitesFilterState: SitesFilterState,
        sitesGroupieAdapter: SitesGroupieAdapter,
        selectModeOnly: Boolean = false,
    ) {
        // A group with an empty parentGroupId is treated as a top-level site.
        val isTopLevelGroup = cameraGroup.parentGroupId.isEmpty()
        // Both counters start at zero and are incremented in place by the counting helpers.
        val camVals = SitesFragment.CameraStatusInt(0, 0)
        // Sensor statuses come from the injected sensorManager field, not from the sensorManager
        // parameters passed to the public methods.
        val sensorVals = sensorManager.getSensorStatuses(cameraGroup)
        // A top-level header counts its whole subtree, while a nested header counts only its own
        // cameras. Example: a site with 2 cameras and a child with 3 shows 5 on the site header
        // and 3 on the child header.
        if (isTopLevelGroup) {
            numberOfCamerasTotal(cameraGroup, camVals)
        } else {
            numberOfCamerasInGroup(cameraGroup, camVals)
        }
        list.add(
            HeaderSitesItem(
                cameraGroup.getNameOrDefault(context),
                camVals,
                sensorVals,
                sitesFilterState,
                cameraGroup,
                selectModeOnly,
                sitesGroupieAdapter,
                sitesGroupieAdapter.onHeaderMenuClicked
            )
        )
    }

    /**
     * Adds the counts of every descendant group, then the group's own cameras, into the shared
     * counter.
     */
    private fun numberOfCamerasTotal(
        cameraGroup: CameraGroup,
        cameraStatusInt: SitesFragment.CameraStatusInt
    ) {
        // Children are looked up by ID in AppState, and IDs that do not resolve are skipped. The
        // order of the sums does not matter.
        cameraGroup.nestedCameraGroupId.forEach { id ->
            AppState.getCameraGroupById(id)?.let {
                numberOfCamerasTotal(it, cameraStatusInt)
            }
        }
        numberOfCamerasInGroup(cameraGroup, cameraStatusInt)
    }

    /**
     * Adds one to offline or online for each resolvable camera directly in this group. Nested
     * groups are not included.
     */
    private fun numberOfCamerasInGroup(
        cameraGroup: CameraGroup,
        cameraStatusInt: SitesFragment.CameraStatusInt
    ) {
        // Camera IDs that AppState cannot resolve are skipped through continue and counted
        // nowhere. Any simplifiedState other than OFFLINE counts as online.
        for (id in cameraGroup.cameraIds) {
            AppState.getCameraById(id)?.let { camera ->
                if (camera.getStatus().simplifiedState == CameraStatus.SimplifiedState.OFFLINE) {
                    cameraStatusInt.offline++
                } else {
                    cameraStatusInt.online++
                }
            } ?: continue
        }
    }

    private fun onGraphClicked(reading: SensorReadingType?, sensor: VSensor) {
        // Returns early while batch editing is reported, so a graph tap in that mode does not
        // leave the list.
        if (batchEditEnabled?.invoke().isTrue()) return
        // The sensor is stored under the EXTRA_VSENSOR name so that the sensor details screen can
        // read it back from the arguments.
        val args = Bundle().apply {
            put(SkylineNavigator.ArgumentExtra.EXTRA_VSENSOR.name, sensor)
        }
        // Navigation happens only through this event. Whatever subscribes on the default bus opens
        // the sensor details screen.
        eventBus.post(
            NavigationEvent(NavigationEvent.FragmentType.SENSOR_DETAILS, args)
        )
    }
}
