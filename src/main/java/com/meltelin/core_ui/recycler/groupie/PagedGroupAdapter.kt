/*
 * An adapter that adds the given PagedListGroup during construction, after the context provider
 * has gone to VGroupAdapter's constructor.
 */
package com.meltelin.core_ui.recycler.groupie

import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

open class PagedGroupAdapter<T : BindableItem<*>, VH : GroupieViewHolder<*>>(
        pagedListGroup: PagedListGroup<T>,
        groupAdapterContextProvider: GroupAdapterContextProvider
) : VGroupAdapter<VH>(groupAdapterContextProvider) {

    init {
        add(pagedListGroup)
    }
}
