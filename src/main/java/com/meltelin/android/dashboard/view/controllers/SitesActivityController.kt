/*
 * Shows per-site motion stats as one Groupie section in the shared adapter. setup adds the section
 * once, and loadSitesActivityStats fetches the current organization's sites and their stats for
 * the selected time interval. The header's interval and sort buttons call back into this
 * controller. An interval change refetches stats using the cached sites map, while a sort change
 * only re-sorts the cached items. Every result rebuilds the section as the header followed by the
 * site items, and nothing loads until dashboardStatsViewModel is set.
 */
package com.meltelin.android.dashboard.view.controllers

import com.meltelin.android.R
import com.meltelin.android.dashboard.DashboardUtil
import com.meltelin.android.dashboard.models.SortOrder
import com.meltelin.android.dashboard.models.TextInfo
import com.meltelin.android.dashboard.models.TimeInterval
import com.meltelin.android.dashboard.view.items.SiteStatsItem
import com.meltelin.android.dashboard.view.items.SitesHeaderItem
import com.meltelin.android.dashboard.view.items.SitesPlaceholderItem
import com.meltelin.android.dashboard.viewmodel.DashboardStatsViewModel
import com.meltelin.android.stats.models.MotionStatsData
import com.meltelin.common.AppState
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.core_ui.recycler.groupie.VGroupAdapter
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section

class SitesActivityController(
    private val adapter: VGroupAdapter<GroupieViewHolder>
) {

    /**
     * Guards setup so repeated calls do not add the section to the adapter twice.
     */
    private var initialized = false
    private val sitesActivitySection = Section()
    var dashboardStatsViewModel: DashboardStatsViewModel? = null
    private var currentTimeInterval: TimeInterval = TimeInterval.HOURS_12
    private var currentSortOrder: SortOrder = SortOrder.DESCENDING

    /**
     * Mapped items from the latest load, which a sort change re-sorts without refetching; stays
     * null until the first stats callback runs.
     */
    private var currentSitesData: List<SiteStatsItem>? = null
    /**
     * Sites map from the last full load. loadInterval returns early without it, so an interval
     * change before loadSitesActivityStats fetches nothing.
     */
    private var currentSitesMap: Map<CameraGroup, List<Camera>>? = null

    fun setup() {
        if (!initialized) {
            initialized = true
            adapter.add(sitesActivitySection)
        }
    }

    fun loadSitesActivityStats() {
        val dashboardStatsViewModel = dashboardStatsViewModel ?: return
        val org = AppState.currentOrg ?: return
        val sitesMap = dashboardStatsViewModel.getSitesFromOrganization(org)
        // cache for future interval calls
        currentSitesMap = sitesMap
        // Only when the section is still empty, it shows a placeholder and a header with buttons
        // disabled while stats load.
        if (sitesActivitySection.groups.isNullOrEmpty()) {
            sitesActivitySection.setPlaceholder(SitesPlaceholderItem())
            sitesActivitySection.setHeader(createSitesHeader(buttonsEnabled = false, numSites = sitesMap.size))
        }
        val timeRange = DashboardUtil.getTimeRange(currentTimeInterval)
        dashboardStatsViewModel.loadOrganizationActivityStats(
            sitesMap, timeRange.begin, timeRange.end, timeRange.stride
        ) { data ->
            val mappedData = data
                .sortedByMotion()
                .map {
                    // Each item gets the range's stride and a fixed visible bar count.
                    SiteStatsItem(it.first, it.second, timeRange.stride, DEFAULT_VISIBLE_BAR_COUNT)
                }
            // cache processed data, sorted by the current sort order
            currentSitesData = mappedData
            // Header and placeholder are cleared before the rebuild, so afterwards the section
            // holds only the header and items passed to updateSitesActivityGroup.
            sitesActivitySection.removeHeader()
            sitesActivitySection.removePlaceholder()
            updateSitesActivityGroup(
                createSitesHeader(buttonsEnabled = true, numSites = sitesMap.size), mappedData
            )
        }
    }

    private fun loadInterval(intervalEnum: TimeInterval) {
        val dashboardStatsViewModel = dashboardStatsViewModel ?: return
        val sitesMap = currentSitesMap ?: return
        val timeRange = DashboardUtil.getTimeRange(intervalEnum)
        dashboardStatsViewModel.loadOrganizationActivityStats(
            sitesMap, timeRange.begin, timeRange.end, timeRange.stride
        ) { data ->
            val mappedData: List<SiteStatsItem> =
                data.sortedByMotion().let { listOfPairs ->
                    listOfPairs.map { SiteStatsItem(it.first, it.second, timeRange.stride, DEFAULT_VISIBLE_BAR_COUNT) }
                }
            // cache processed data for sorting
            currentSitesData = mappedData
            // cancel the previous header, if present
            val oldHeader = sitesActivitySection.getItem(0) as? SitesHeaderItem
            oldHeader?.cancel()

            sitesActivitySection.removeHeader()
            sitesActivitySection.removePlaceholder()
            updateSitesActivityGroup(
                createSitesHeader(numSites = sitesMap.size, buttonsEnabled = true), mappedData
            )
        }
    }

    /**
     * Orders the loaded stats by total motion in the current sort order.
     */
    private fun List<Pair<CameraGroup, MotionStatsData>>.sortedByMotion() =
        if (currentSortOrder == SortOrder.ASCENDING) sortedBy { it.second.totalMotion }
        else sortedByDescending { it.second.totalMotion }

    /**
     * The header shows the current interval and sort order and gets method references, so its
     * button clicks come back to this controller.
     */
    private fun createSitesHeader(numSites: Int, buttonsEnabled: Boolean): SitesHeaderItem {
        return SitesHeaderItem(
            textInfo = TextInfo(pluralRes = R.plurals.num_sites, pluralValue = numSites),
            iconRes = R.drawable.ic_sites_grid,
            timeInterval = currentTimeInterval,
            sortOrder = currentSortOrder,
            buttonsEnabled = buttonsEnabled,
            ::onTimeIntervalClicked,
            ::onSortOrderClicked
        )
    }

    /**
     * Callbacks and update methods lock the same instance monitor, so a callback can call an
     * update method on the same thread without blocking.
     */
    @Synchronized
    private fun onTimeIntervalClicked(intervalEnum: TimeInterval) {
        updateSitesTimeInterval(intervalEnum)
    }

    @Synchronized
    private fun onSortOrderClicked(sortOrderEnum: SortOrder) {
        updateSitesSortOrder(sortOrderEnum)
    }

    @Synchronized
    private fun updateSitesTimeInterval(updatedTimeInterval: TimeInterval) {
        // Choosing the interval already shown triggers no refetch.
        if (currentTimeInterval != updatedTimeInterval) {
            currentTimeInterval = updatedTimeInterval
            loadInterval(updatedTimeInterval)
        }
    }

    @Synchronized
    private fun updateSitesSortOrder(updatedSortOrder: SortOrder) {
        if (currentSortOrder != updatedSortOrder) {
            // The new order is stored before the cache checks, so even with no cached data, the
            // next load's sortedByMotion uses it.
            currentSortOrder = updatedSortOrder
            val data = currentSitesData ?: return
            val sitesMap = currentSitesMap ?: return
            // For example, totals 5, 12 and 3 become 3, 5, 12 when ascending and 12, 5, 3 when
            // descending.
            val sortedData: List<SiteStatsItem> = if (updatedSortOrder == SortOrder.ASCENDING) {
                data.sortedBy { it.data.totalMotion }
            } else {
                data.sortedByDescending { it.data.totalMotion }
            }
            updateSitesActivityGroup(
                createSitesHeader(numSites = sitesMap.size, buttonsEnabled = true), sortedData
            )
        }
    }

    /**
     * Section.update replaces the section's children with this list, header first and then the
     * items in the given order.
     */
    private fun updateSitesActivityGroup(header: SitesHeaderItem, data: List<SiteStatsItem>) {
        val groups = mutableListOf<Group>()
        groups.add(header)
        groups.addAll(data)
        sitesActivitySection.update(groups)
    }

    private companion object {
        /**
         * Number of bars each site item is given to show.
         */
        const val DEFAULT_VISIBLE_BAR_COUNT = 24
    }
}
