package com.meltelin.android.sites.legacy

import com.meltelin.core_ui.recycler.AdapterItem

/**
 * The constructor is private, so every SitesItem subtype has to be declared inside this class;
 * viewHolderType picks the holder built in SitesAdapter.
 */
abstract class SitesItem private constructor(viewHolderType: Int) :
    AdapterItem(viewHolderType) {

    open fun getItemId(): Long = -1

    open val ignoreSearchFilter: Boolean = false
}
