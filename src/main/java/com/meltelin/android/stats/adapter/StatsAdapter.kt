/*
 * Builds stats row holders, each with the same stride width in pixels, converted once from the dp
 * constant; the view type is ignored.
 */
package com.meltelin.android.stats.adapter

import android.view.ViewGroup

import com.meltelin.android.stats.StatsConstants
import com.meltelin.core_ui.extensions.integer.dpToPxFloat
import com.meltelin.core_ui.recycler.AbstractItemAdapter

class StatsAdapter : AbstractItemAdapter<StatsItem, StatsViewHolder>() {

    companion object {
        const val ITEM_TYPE_STATS = 1
    }

    private val strideWidthInPx = StatsConstants.STRIDE_WIDTH_DP.dpToPxFloat

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatsViewHolder {
        return StatsViewHolder.create(parent, strideWidthInPx)
    }
}
