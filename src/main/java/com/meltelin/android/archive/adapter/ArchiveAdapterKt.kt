/*
 * Gives a short name for a holder of any ArchiveItem, used as the adapter's cast target.
 */
package com.meltelin.android.archive.adapter

import com.meltelin.core_ui.recycler.AdapterViewHolder

typealias ArchiveViewHolder = AdapterViewHolder<ArchiveItem>
