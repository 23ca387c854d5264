/*
 * Lists the four filter categories that NotificationsFilterState.remove dispatches on.
 */
package com.meltelin.android.events.notifications.ui.model

enum class FilterType {
    EVENT_TYPE, CAMERA, CALENDAR, OBJECT_FILTER
}
