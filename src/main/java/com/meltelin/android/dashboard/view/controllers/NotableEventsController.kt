/*
 * Keeps a "notable events" section in the main dashboard adapter that holds a single horizontal
 * carousel backed by its own adapter. loadNotableEvents asks the view model for events of the
 * current organization and, optionally, a site. On the first load into an empty section it adds
 * the carousel, header and footer, and on every load it passes the event items to the carousel
 * adapter. setup must run once so the section is attached to the main adapter.
 */
package com.meltelin.android.dashboard.view.controllers

import com.meltelin.android.R
import com.meltelin.android.dashboard.view.items.CarouselItem
import com.meltelin.android.dashboard.view.items.FooterPaddingItem
import com.meltelin.android.dashboard.view.items.SectionHeaderItem
import com.meltelin.android.dashboard.viewmodel.DashboardEventsViewModel
import com.meltelin.common.AppState
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.recycler.groupie.VGroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section

class NotableEventsController(
    private val carouselItemClick: DashboardCarouselClickListener,
    private val adapter: VGroupAdapter<GroupieViewHolder>,
    contextProvider: GroupAdapterContextProvider
) {
    private val eventsSection = Section()
    /**
     * A separate adapter for the carousel's contents; event items go here, not into the main
     * adapter.
     */
    private val carouselAdapter = VGroupAdapter<GroupieViewHolder>(contextProvider)

    private var initialized = false

    fun setup() {
        if (!initialized) {
            initialized = true
            adapter.add(eventsSection)
        }
    }

    fun loadNotableEvents(
        init: Boolean,
        dashboardEventsViewModel: DashboardEventsViewModel,
        site: CameraGroup? = null
    ) {
        // When there is no current organization, nothing is requested and the section stays as it
        // is.
        AppState.currentOrg?.let { org ->
            dashboardEventsViewModel.loadNotableEvents(org, site) { eventItems ->
                if (init && eventsSection.groups.isNullOrEmpty()) {
                    eventsSection.add(CarouselItem(carouselAdapter, onItemClickListener = carouselItemClick))
                    eventsSection.setHeader(
                        SectionHeaderItem(
                            R.string.notable_events,
                            iconRes = R.drawable.ic_settings_notification
                        )
                    )
                    eventsSection.setFooter(FooterPaddingItem())
                }
                // Replaces the carousel contents with the new event items; updateAsync computes
                // the differences off the main thread before applying them.
                carouselAdapter.updateAsync(eventItems)
            }
        }
    }
}
