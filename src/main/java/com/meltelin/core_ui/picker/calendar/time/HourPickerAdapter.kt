/*
 * Adapter for the hour strip: it builds an HourViewHolder for the single hour view type and
 * rejects any other type with IllegalArgumentException.
 */
package com.meltelin.core_ui.picker.calendar.time

import android.view.ViewGroup
import com.meltelin.core_ui.recycler.AbstractItemAdapter

class HourPickerAdapter : AbstractItemAdapter<HourItem, HourViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HourViewHolder {
        return when (viewType) {
            ITEM_TYPE_HOUR -> HourViewHolder.create(parent)
            else -> throw IllegalArgumentException("Invalid viewType: $viewType")
        }
    }

    companion object {

        const val ITEM_TYPE_HOUR = 1
    }
}
