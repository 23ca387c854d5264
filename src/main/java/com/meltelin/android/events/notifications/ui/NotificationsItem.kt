/*
 * Defines the list's two row kinds. A header's id is its text, so equal texts share an id, and its
 * view type defaults to the header type; a notification's id joins the event group's first time
 * and camera id, as "firstTimeSec|cameraId".
 */
package com.meltelin.android.events.notifications.ui

import com.meltelin.android.events.notifications.api.EventGroup
import com.meltelin.core_ui.recycler.PageListAdapterItem

sealed class NotificationsItem(
    viewHolderType: Int,
    id: String
) : PageListAdapterItem(viewHolderType, id) {
    data class HeaderItem(
        val text: String,
        var customHeight: Int? = null,
        val itemType: Int = NotificationsAdapter.ITEM_TYPE_HEADER
    ) : NotificationsItem(itemType, text)

    data class NotificationItem(
        val eventGroup: EventGroup,
        var isExpanded: Boolean = false,
        var thumbnailLoadFailed: Boolean = false
    ) : NotificationsItem(NotificationsAdapter.ITEM_TYPE_NOTIFICATION, id = getId(eventGroup)) {
        companion object {
            fun getId(eventGroup: EventGroup) = "${eventGroup.firstTimeSec}|${eventGroup.cameraId}"
        }
    }
}
