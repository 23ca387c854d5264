/*
 * Adapter row for one hour label, with a mutable flag marking the row the picker currently has
 * selected.
 */
package com.meltelin.core_ui.picker.calendar.time

import com.meltelin.core_ui.picker.calendar.time.HourPickerAdapter.Companion.ITEM_TYPE_HOUR
import com.meltelin.core_ui.recycler.AdapterItem

data class HourItem(
        val hour: Int,
        var selected: Boolean) : AdapterItem(ITEM_TYPE_HOUR)
