/*
 * Carries the filter type a user chose for the notifications list.
 */
package com.meltelin.android.events.notifications.comms

import com.meltelin.android.events.notifications.ui.model.FilterType

data class NotificationsFilterEvent(
    val filterType: FilterType
)
