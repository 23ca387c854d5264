/*
 * Binds the generic paged group adapter to IdentitySearchable items and viewbinding Groupie
 * holders, passing the paged list group and context provider unchanged to the base class.
 */
package com.meltelin.android.identity.adapter

import com.meltelin.android.search.IdentitySearchable
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.recycler.groupie.PagedGroupAdapter
import com.meltelin.core_ui.recycler.groupie.PagedListGroup
import com.xwray.groupie.viewbinding.GroupieViewHolder

class IdentityPagedGroupAdapter(
    pagedListGroup: PagedListGroup<IdentitySearchable>,
    groupAdapterContextProvider: GroupAdapterContextProvider
) : PagedGroupAdapter<IdentitySearchable, GroupieViewHolder<*>>(pagedListGroup, groupAdapterContextProvider)
