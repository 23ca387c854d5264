/*
 * Shows a fixed placeholder row for a search with no results. It binds no data and sets
 * forceRemove to true.
 */
package com.meltelin.android.search

import android.view.View
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemEmptySearchableBinding

/**
 * Placeholder item for a search without results.
 */
open class EmptySearchable : Searchable<ItemEmptySearchableBinding>() {
    override fun initializeViewBinding(view: View): ItemEmptySearchableBinding {
        return ItemEmptySearchableBinding.bind(view)
    }

    override val forceRemove: Boolean? = true

    override fun bind(viewBinding: ItemEmptySearchableBinding, position: Int) {
    }

    override fun getLayout() = R.layout.item_empty_searchable
}
