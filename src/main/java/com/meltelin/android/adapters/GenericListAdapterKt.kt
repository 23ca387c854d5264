/*
 * Shorter name for a view holder that binds any ListItem.
 */
package com.meltelin.android.adapters

import com.meltelin.core_ui.recycler.AdapterViewHolder

typealias ListViewHolder = AdapterViewHolder<ListItem>
