/*
 * Builds view holders for a recycler list of color items; the color entry is the only view type it
 * accepts.
 */
package com.meltelin.android.camera.color

import android.view.ViewGroup

import com.meltelin.core_ui.recycler.AbstractItemAdapter
import com.meltelin.core_ui.recycler.AdapterViewHolder

class ColorFilterAdapter : AbstractItemAdapter<ColorItem, AdapterViewHolder<ColorItem>>() {

    companion object {
        const val ITEM_TYPE_COLOR = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterViewHolder<ColorItem> {
        return when (viewType) {
            ITEM_TYPE_COLOR -> ColorFilterViewHolder.create(parent)
            else -> {
                // Any other view type throws instead of returning a holder that could not bind a
                // color item.
                throw IllegalArgumentException("Invalid viewType: $viewType")
            }
        }
    }
}
