package com.meltelin.android.install.adapter

import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.recycler.groupie.VGroupAdapter
import com.xwray.groupie.GroupieViewHolder

/**
 * Adapter that tracks the expanded state of each [ProductListType] section.
 */
class AddProductsAdapter(
    groupAdapterContextProvider: GroupAdapterContextProvider
) : VGroupAdapter<GroupieViewHolder>(groupAdapterContextProvider),
    AddDeviceHeaderItem.ExpandStateListenerInterface {

    /**
     * Entries are only added by onToggleExpanded and never removed. A missing type reads as
     * expanded.
     */
    private val expandedState = mutableMapOf<ProductListType, Boolean>()

    /**
     * Return the [expandedState] of a specified [ProductListType]
     * Defaults to `true` if [type] isn't tracked yet.
     */
    fun getExpandedState(type: ProductListType): Boolean = expandedState[type] ?: true

    override fun onToggleExpanded(type: ProductListType, expanded: Boolean) {
        expandedState[type] = expanded
    }
}
