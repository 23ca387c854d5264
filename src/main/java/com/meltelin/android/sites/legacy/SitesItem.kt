package com.meltelin.android.sites.legacy

import com.meltelin.core_ui.recycler.AdapterItem

/**
 * viewHolderType picks the holder built in SitesAdapter.
 */
abstract class SitesItem(viewHolderType: Int) :
    AdapterItem(viewHolderType) {

    open fun getItemId(): Long = -1

    open val ignoreSearchFilter: Boolean = false
}
