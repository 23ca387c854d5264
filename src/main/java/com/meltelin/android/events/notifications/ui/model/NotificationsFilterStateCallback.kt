/*
 * Gives access to the current NotificationsFilterState from whatever implements it.
 */
package com.meltelin.android.events.notifications.ui.model

interface NotificationsFilterStateCallback {
    fun getFilterState(): NotificationsFilterState
}
