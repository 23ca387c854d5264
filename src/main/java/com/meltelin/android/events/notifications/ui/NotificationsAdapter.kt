/*
 * Feeds a paged list of notification rows and section headers into a RecyclerView, picking a view
 * holder from each item's viewHolderType. Notification rows get a swipe-to-reveal layout whose
 * open state is kept by the shared ViewBinderHelper, keyed on the item id. The adapter also
 * answers sticky-header queries by walking back to the nearest header item and showing its text.
 */
package com.meltelin.android.events.notifications.ui

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.meltelin.android.R
import com.meltelin.android.camera.people.view.VStickHeaderInterface
import com.meltelin.android.events.notifications.ui.model.NotificationsFilterStateCallback
import com.meltelin.core_ui.recycler.AbstractPageListAdapter
import com.meltelin.core_ui.recycler.PageListAdapterViewHolder
import com.meltelin.core_ui.views.swipereveal.SwipeRevealLayout
import com.meltelin.core_ui.views.swipereveal.ViewBinderHelper

import kotlinx.android.extensions.LayoutContainer

internal typealias NotificationsViewHolder = PageListAdapterViewHolder<NotificationsItem>

internal class NotificationsAdapter(
    private val viewBinderHelper: ViewBinderHelper,
    private val filterStateCallback: NotificationsFilterStateCallback,
    private val filterCallback: NotificationsFilterCallback
) : AbstractPageListAdapter<NotificationsItem, PageListAdapterViewHolder<NotificationsItem>>(DIFF_CALLBACK),
    VStickHeaderInterface, SwipeRevealListener {

    companion object {
        const val ITEM_TYPE_HEADER = 1
        const val ITEM_TYPE_NOTIFICATION = 2
        const val ITEM_TYPE_EMPTY_HEADER = 3

        /**
         * Only notification items match across updates, by id; header and empty-header items
         * always compare as different items.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<NotificationsItem>() {
            override fun areItemsTheSame(oldItem: NotificationsItem, newItem: NotificationsItem): Boolean {
                return (oldItem is NotificationsItem.NotificationItem) && (newItem is NotificationsItem.NotificationItem) && (oldItem.id == newItem.id)
            }

            override fun areContentsTheSame(oldItem: NotificationsItem, newItem: NotificationsItem): Boolean {
                // Start time, camera and event type are compared, but isExpanded and
                // thumbnailLoadFailed are not, so changing only those does not mark the row
                // changed.
                return (oldItem is NotificationsItem.NotificationItem) && (newItem is NotificationsItem.NotificationItem) && (oldItem.eventGroup.firstTimeSec == newItem.eventGroup.firstTimeSec) && (oldItem.eventGroup.cameraId == newItem.eventGroup.cameraId) && (oldItem.eventGroup.eventType == newItem.eventGroup.eventType)
            }
        }
    }

    init {
        // Stable ids come from getItemId, which hashes the item id string.
        setHasStableIds(true)
        // Opening one swipe row closes any other open row.
        viewBinderHelper.setOpenOnlyOne(true)
    }

    var lastOpenSwipeViewId: String? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PageListAdapterViewHolder<NotificationsItem> {
        return when (viewType) {
            ITEM_TYPE_HEADER -> {
                HeaderViewHolder.create(parent) as NotificationsViewHolder
            }
            ITEM_TYPE_NOTIFICATION -> {
                NotificationViewHolder.create(
                    parent,
                    this@NotificationsAdapter,
                    filterStateCallback,
                    filterCallback,
                    selectionCallback
                ) as NotificationsViewHolder
            }
            ITEM_TYPE_EMPTY_HEADER -> {
                EmptyHeaderViewHolder.create(parent) as NotificationsViewHolder
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: PageListAdapterViewHolder<NotificationsItem>, position: Int) {
        val item = getItem(position)
        if (item?.viewHolderType == ITEM_TYPE_NOTIFICATION) {
            with(holder as LayoutContainer) {
                // Keying the swipe layout on the item id lets the helper restore its open or
                // closed state after recycling; the cast needs notification holders to implement
                // LayoutContainer and hold R.id.swipe_reveal_layout.
                viewBinderHelper.bind(
                    containerView!!.findViewById<SwipeRevealLayout>(R.id.swipe_reveal_layout),
                    item.id
                )
            }
        }
        super.onBindViewHolder(holder, position)
    }

    override fun getItemViewType(position: Int): Int {
        // A null item, such as an unloaded page slot, throws here.
        return getItem(position)?.viewHolderType
            ?: throw IllegalStateException("ViewType at position $position is not valid!")
    }

    override fun isHeader(position: Int): Boolean {
        // The lock keeps the range check and getItem on the same list; out-of-range positions
        // return false.
        synchronized(itemListLock) {
            if (position < 0 || itemCount <= position) return false
            val item = getItem(position)
            return (item != null && (item.viewHolderType == ITEM_TYPE_HEADER))
        }
    }

    override fun getHeaderPositionForItem(position: Int): Int {
        // Example: with headers at 0 and 5, position 7 checks 7, 6, 5 and returns 5; with no
        // header the loop ends at -1, which is coerced to 0.
        var headerPosition = position
        do {
            if (isHeader(headerPosition)) {
                break
            }
            headerPosition--
        } while (headerPosition >= 0)

        return headerPosition.coerceAtLeast(0)
    }

    override fun bindHeaderData(header: TextView, headerPosition: Int) {
        val item = getItem(headerPosition)

        // Any other item leaves the TextView unchanged.
        if (item != null && item is NotificationsItem.HeaderItem) {
            header.text = item.text
        }
    }

    override fun onOpened(id: String) {
        lastOpenSwipeViewId = id
    }

    override fun getItemId(position: Int): Long {
        // Null items report NO_ID.
        return getItem(position)?.id?.hashCode()?.toLong() ?: RecyclerView.NO_ID
    }
}
