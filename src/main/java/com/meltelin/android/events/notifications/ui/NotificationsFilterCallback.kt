/*
 * Lets a host receive a new notifications filter state, optionally with the filter type that
 * changed.
 */
package com.meltelin.android.events.notifications.ui

import com.meltelin.android.events.notifications.ui.model.FilterType
import com.meltelin.android.events.notifications.ui.model.NotificationsFilterState

interface NotificationsFilterCallback {
    fun onHandleFilterUpdate(newFilterState: NotificationsFilterState, filterType: FilterType? = null)
}
