/*
 * Builds view holders for the list's row kinds. Each ListItem subclass passes one of these type
 * constants to AdapterItem, and onCreateViewHolder turns that number into the matching holder.
 */
package com.meltelin.android.adapters

import android.view.ViewGroup
import com.meltelin.core_ui.recycler.AbstractItemAdapter
import com.meltelin.core_ui.recycler.AdapterViewHolder

class GenericListAdapter : AbstractItemAdapter<ListItem, AdapterViewHolder<ListItem>>() {

    companion object {
        const val ITEM_TYPE_CHECK_MARK_TEXT = 3
        const val ITEM_TYPE_TEXT = 4
    }

    /**
     * The casts are unchecked because each holder is typed to its own item subclass; any viewType
     * other than 3 or 4 throws IllegalArgumentException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterViewHolder<ListItem> =
        when (viewType) {
            ITEM_TYPE_CHECK_MARK_TEXT -> CheckMarkTextViewHolder.create(parent) as AdapterViewHolder<ListItem>
            ITEM_TYPE_TEXT -> TextViewHolder.create(parent) as AdapterViewHolder<ListItem>
            else -> throw IllegalArgumentException("Invalid viewType: $viewType")
        }
}
