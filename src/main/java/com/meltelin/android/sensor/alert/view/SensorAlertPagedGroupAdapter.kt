/*
 * Fixes the generic types of the shared paged group adapter: the items are view-binding
 * BindableItems and the holders are their GroupieViewHolders. All paging behaviour comes from the
 * superclass.
 */
package com.meltelin.android.sensor.alert.view

import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.recycler.groupie.PagedGroupAdapter
import com.meltelin.core_ui.recycler.groupie.PagedListGroup
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

class SensorAlertPagedGroupAdapter(
    pagedListGroup: PagedListGroup<BindableItem<*>>,
    groupAdapterContextProvider: GroupAdapterContextProvider,
) : PagedGroupAdapter<BindableItem<*>, GroupieViewHolder<*>>(pagedListGroup, groupAdapterContextProvider)
