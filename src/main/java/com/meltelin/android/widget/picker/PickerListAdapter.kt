/*
 * RecyclerView adapter for picker lists that maps each view type to a view holder. Only
 * ITEM_TYPE_CHECK is handled; any other view type throws IllegalArgumentException.
 */
package com.meltelin.android.widget.picker

import android.view.ViewGroup
import com.meltelin.core_ui.recycler.AbstractItemAdapter
import com.meltelin.core_ui.recycler.AdapterViewHolder

class PickerListAdapter : AbstractItemAdapter<PickerListItem, AdapterViewHolder<PickerListItem>>() {

    companion object {
        // View Types
        const val ITEM_TYPE_CHECK = 1
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AdapterViewHolder<PickerListItem> {
        return when (viewType) {
            // The cast lets the check holder fill the adapter's shared holder type. It relies on
            // the check view type being used only for CheckItem rows.
            ITEM_TYPE_CHECK -> CheckViewHolder.create(parent) as AdapterViewHolder<PickerListItem>
            else -> throw IllegalArgumentException("Invalid viewType: $viewType")
        }
    }
}
