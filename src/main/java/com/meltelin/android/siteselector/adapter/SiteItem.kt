package com.meltelin.android.siteselector.adapter

import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.core_ui.recycler.AdapterItem

/**
 * Data object for site item. Allows to manage the state of site item
 */
data class SiteItem(
    val site: CameraGroup,
    val isSelected: Boolean,
    val isEnabled: Boolean
) : AdapterItem(SITES_ITEM_VIEW_HOLDER) {

    companion object {
        /**
         * View type passed to AdapterItem for every SiteItem.
         */
        const val SITES_ITEM_VIEW_HOLDER = 1
    }
}
