/*
 * Sealed root of archive list rows, carrying the view type passed to AdapterItem.
 */
package com.meltelin.android.archive.adapter

import com.meltelin.core_ui.recycler.AdapterItem

sealed class ArchiveItem(viewHolderType: Int) : AdapterItem(viewHolderType)
