/*
 * Handles clicks on dashboard carousel items. An identity item opens that person's profile through
 * SearchHelper, and an event item posts two sticky EventBus events: one switches to the
 * notifications tab, and the other selects that event for its camera. Clicks on any other item
 * type are ignored.
 */
package com.meltelin.android.dashboard.view.controllers

import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentManager
import com.meltelin.android.R
import com.meltelin.android.analytics.AddedFragmentCallback
import com.meltelin.android.dashboard.view.items.EventItem
import com.meltelin.android.dashboard.view.items.IdentityItem
import com.meltelin.android.events.notifications.api.EventGroup
import com.meltelin.android.events.notifications.comms.NotificationSelectedEvent
import com.meltelin.android.navigation.comms.BottomNavigationEvent
import com.meltelin.android.search.helper.SearchHelper
import com.meltelin.common.models.cameras.Camera
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener
import org.greenrobot.eventbus.EventBus

class DashboardCarouselClickListener(
    private val addedFragmentCallback: AddedFragmentCallback,
    private val parentFragmentManager: () -> FragmentManager,
    private val logTag: String = "Carousel"
) : OnItemClickListener {

    /**
     * The default EventBus instance; sticky posts stay available to subscribers that register
     * after the click.
     */
    private val eventBus: EventBus = EventBus.getDefault()

    override fun onItemClick(item: Item<*>, view: View) {
        when (item) {
            is IdentityItem -> {
                Log.d(logTag, "clicked profile: ${item.identity.name} ${item.identity.personId}")
                SearchHelper.openProfile(
                    item.identity,
                    parentFragmentManager(),
                    addedFragmentCallback = addedFragmentCallback
                )
            }
            is EventItem -> {
                Log.d(logTag, "clicked event: ${item.event.eventType} ${item.event.firstTimeSec}")

                // go to notifications tab
                goToTab(R.id.notifications)
                // Posted after the tab switch, so the tab event is on the bus before the selection
                // event.
                notificationSelectedEvent(item.event, item.camera)
            }
        }
    }

    /**
     * The home default is not used by this class's own call; the event is posted sticky so the
     * target tab can still read it later.
     */
    private fun goToTab(tabId: Int = R.id.home) {
        eventBus.postSticky(BottomNavigationEvent(tabId))
    }

    private fun notificationSelectedEvent(event: EventGroup, camera: Camera) {
        eventBus.postSticky(NotificationSelectedEvent(event, camera))
    }
}
