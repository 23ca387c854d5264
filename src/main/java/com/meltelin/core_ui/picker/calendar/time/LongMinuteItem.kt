/*
 * Minute row of the long kind, carrying the minute value and its selection flag under the
 * long-minute view type.
 */
package com.meltelin.core_ui.picker.calendar.time

import com.meltelin.core_ui.picker.calendar.time.MinutePickerAdapter.Companion.ITEM_TYPE_LONG_MINUTE

data class LongMinuteItem(
        val minute: Int,
        override var selected: Boolean) : MinuteItem(ITEM_TYPE_LONG_MINUTE, selected)
