/*
 * Holds one minute that is not a multiple of five, tagged with the short-tick item type.
 */
package com.meltelin.core_ui.picker.calendar.time

import com.meltelin.core_ui.picker.calendar.time.MinutePickerAdapter.Companion.ITEM_TYPE_SHORT_MINUTE

data class ShortMinuteItem(
        val minute: Int,
        override var selected: Boolean
) : MinuteItem(ITEM_TYPE_SHORT_MINUTE, selected)
