/*
 * Shows per-camera activity stats for one site as a single Groupie section in the shared dashboard
 * adapter, topped by a header that carries time-interval and sort-order controls.
 * loadCamerasActivityStats stores the site's cameras and shows a disabled header with a
 * placeholder while the section is empty. It then requests stats for the current interval, sorts
 * them by total motion and replaces the section body with an enabled header followed by one item
 * per camera. Header clicks go through synchronized handlers: an interval change reloads stats for
 * the stored cameras, while a sort change re-sorts the cached items without a reload. setup must
 * run once to attach the section, and dashboardStatsViewModel must be set before loading,
 * otherwise loads return without doing anything.
 */
package com.meltelin.android.dashboard.view.controllers

import com.meltelin.android.R
import com.meltelin.android.dashboard.DashboardConstants
import com.meltelin.android.dashboard.DashboardUtil
import com.meltelin.android.dashboard.models.SortOrder
import com.meltelin.android.dashboard.models.TextInfo
import com.meltelin.android.dashboard.models.TimeInterval
import com.meltelin.android.dashboard.view.items.CameraStatsItem
import com.meltelin.android.dashboard.view.items.CamerasPlaceholderItem
import com.meltelin.android.dashboard.view.items.SitesHeaderItem
import com.meltelin.android.dashboard.viewmodel.DashboardStatsViewModel
import com.meltelin.android.stats.models.CameraStatsData
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.core_ui.recycler.groupie.VGroupAdapter
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section

class CamerasActivityController(private val adapter: VGroupAdapter<GroupieViewHolder>) {

    /**
     * The only section this controller owns; every header, placeholder and stats item it shows
     * goes through it.
     */
    private val camerasActivitySection: Section = Section()

    /**
     * Guards setup so the section is added to the adapter at most once; repeated calls do nothing.
     */
    private var initialized = false

    /**
     * Every new header is built from these two values, so they must be updated before a header is
     * recreated.
     */
    private var currentTimeInterval = TimeInterval.HOURS_12
    private var currentSortOrder = SortOrder.DESCENDING

    /**
     * Cameras of the last site loaded; interval and sort changes reuse them and do nothing while
     * this is still null.
     */
    private var currentCameraList: List<Camera>? = null
    /**
     * Items from the last finished load, kept so a sort change can re-sort them without requesting
     * stats again.
     */
    private var currentCamerasData: List<CameraStatsItem>? = null

    /**
     * Must be set before any load; when it is null, both load paths return silently.
     */
    var dashboardStatsViewModel: DashboardStatsViewModel? = null

    fun setup() {
        if (!initialized) {
            initialized = true
            adapter.add(camerasActivitySection)
        }
    }

    fun loadCamerasActivityStats(site: CameraGroup) {
        val viewModel = dashboardStatsViewModel ?: return
        viewModel.getCamerasFromSite(site).let { cameras ->
            currentCameraList = cameras

            // If there are no current activity stats items, set header + loading placeholder
            if (camerasActivitySection.groups.isNullOrEmpty()) {
                // Runs only while the section body is empty, so on later loads the old items stay
                // visible until new data arrives; the header passes false so its buttons stay
                // disabled during loading.
                camerasActivitySection.setPlaceholder(CamerasPlaceholderItem())
                camerasActivitySection.setHeader(createCamerasHeader(cameras.size, false))
            }

            // Load data for current time interval
            DashboardUtil.getTimeRange(currentTimeInterval).run {
                // The callback receives camera and stats pairs; each item gets the stride of the
                // chosen time range together with the fixed STRIDE_SECTIONS.
                viewModel.loadSiteActivityStats(
                    cameras,
                    begin,
                    end,
                    stride
                ) { data ->
                    data.sortedByMotion()
                        .map { CameraStatsItem(it.first, it.second, stride, DashboardConstants.STRIDE_SECTIONS) }
                        .let {
                            currentCamerasData = it

                            // Clears the loading header and placeholder set through setHeader and
                            // setPlaceholder, because the new header is added as the first body
                            // item instead.
                            camerasActivitySection.removeHeader()
                            camerasActivitySection.removePlaceholder()

                            updateSitesActivityGroup(createCamerasHeader(cameras.size, true), it)
                        }
                }
            }
        }
    }

    /**
     * Reloads stats over a new interval for the cameras cached by the last site load, using the
     * same sort, header and update steps as the first load.
     */
    private fun loadInterval(timeInterval: TimeInterval) {
        val viewModel = dashboardStatsViewModel ?: return
        currentCameraList?.let { cameras ->
            DashboardUtil.getTimeRange(timeInterval).run {
                viewModel.loadSiteActivityStats(
                    cameras,
                    begin,
                    end,
                    stride
                ) { data ->
                    data.sortedByMotion()
                        .map { CameraStatsItem(it.first, it.second, stride, DashboardConstants.STRIDE_SECTIONS) }
                        .let {
                            currentCamerasData = it

                            (camerasActivitySection.getItem(0) as? SitesHeaderItem)?.cancel()
                            camerasActivitySection.removeHeader()
                            camerasActivitySection.removePlaceholder()

                            updateSitesActivityGroup(createCamerasHeader(cameras.size, true), it)
                        }
                }
            }
        }
    }

    /**
     * Orders the loaded stats by total motion in the current sort order.
     */
    private fun List<Pair<Camera, CameraStatsData>>.sortedByMotion() =
        if (currentSortOrder == SortOrder.ASCENDING) sortedBy { it.second.totalMotion }
        else sortedByDescending { it.second.totalMotion }

    /**
     * Builds the section header; for example, count 3 fills the n_cameras plural with 3, and the
     * header keeps the current interval and order, so it must be rebuilt after either one changes.
     */
    private fun createCamerasHeader(
        count: Int,
        buttonsEnabled: Boolean
    ) =
        SitesHeaderItem(
            TextInfo(
                pluralRes = R.plurals.n_cameras,
                pluralValue = count
            ),
            R.drawable.ic_camera_menu,
            currentTimeInterval,
            currentSortOrder,
            buttonsEnabled,
            ::onTimeIntervalClicked,
            ::onSortOrderClicked
        )

    @Synchronized
    private fun onTimeIntervalClicked(timeInterval: TimeInterval) {
        updateSitesTimeInterval(timeInterval)
    }

    @Synchronized
    private fun onSortOrderClicked(sortOrder: SortOrder) {
        updateSitesSortOrder(sortOrder)
    }

    /**
     * Selecting the interval already shown does nothing; the field is set before loading so the
     * header built in the callback shows the new interval.
     */
    @Synchronized
    private fun updateSitesTimeInterval(timeInterval: TimeInterval) {
        if (currentTimeInterval != timeInterval) {
            currentTimeInterval = timeInterval
            loadInterval(timeInterval)
        }
    }

    @Synchronized
    private fun updateSitesSortOrder(sortOrder: SortOrder) {
        if (currentSortOrder != sortOrder) {
            // The order is stored even when no data is cached yet, so the next load sorts with it;
            // the early returns below only skip re-sorting.
            currentSortOrder = sortOrder

            val data = currentCamerasData ?: return
            val cameras = currentCameraList ?: return

            data.let {
                if (sortOrder == SortOrder.ASCENDING) it.sortedBy { it.data.totalMotion }
                else it.sortedByDescending { it.data.totalMotion }
            }.let {
                updateSitesActivityGroup(createCamerasHeader(cameras.size, true), it)
            }
        }
    }

    /**
     * Header first, then one item per camera; Section.update diffs this list against the current
     * body instead of rebuilding it.
     */
    private fun updateSitesActivityGroup(
        header: SitesHeaderItem,
        data: List<CameraStatsItem>
    ) {
        camerasActivitySection.update(ArrayList<Group>().apply {
            add(header)
            addAll(data)
        })
    }
}
