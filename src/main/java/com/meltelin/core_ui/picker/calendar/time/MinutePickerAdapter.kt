/*
 * Adapter for the minute strip that picks a long or short minute holder by view type and throws
 * IllegalArgumentException for any other type.
 */
package com.meltelin.core_ui.picker.calendar.time

import android.view.ViewGroup
import com.meltelin.core_ui.recycler.AbstractItemAdapter
import com.meltelin.core_ui.recycler.AdapterViewHolder

class MinutePickerAdapter : AbstractItemAdapter<MinuteItem, AdapterViewHolder<MinuteItem>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterViewHolder<MinuteItem> {
        return when (viewType) {
            // Each holder is cast to the shared MinuteViewHolder type so both kinds fit the
            // adapter's holder parameter.
            ITEM_TYPE_LONG_MINUTE -> LongMinuteViewHolder.create(parent) as MinuteViewHolder
            ITEM_TYPE_SHORT_MINUTE -> ShortMinuteViewHolder.create(parent) as MinuteViewHolder
            else -> throw IllegalArgumentException("Invalid viewType: $viewType")
        }
    }

    companion object {

        const val ITEM_TYPE_LONG_MINUTE = 1
        const val ITEM_TYPE_SHORT_MINUTE = 2
    }
}
