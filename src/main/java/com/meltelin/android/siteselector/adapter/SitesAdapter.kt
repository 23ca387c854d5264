package com.meltelin.android.siteselector.adapter

import android.view.ViewGroup
import com.meltelin.core_ui.recycler.AbstractItemAdapter

/**
 * Adapter for Site item
 *
 * @constructor Create empty Sites adapter.
 */
class SitesAdapter() : AbstractItemAdapter<SiteItem, SiteViewHolder>() {

    /**
     * @param parent : ViewGroup
     * @param viewType : Int
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SiteViewHolder {
        // viewType is ignored, so every row becomes a SiteViewHolder.
        return SiteViewHolder.create(parent)
    }

}
