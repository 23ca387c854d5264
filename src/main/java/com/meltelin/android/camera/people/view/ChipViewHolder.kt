/*
 * Binds a ThumbnailItem.ChipItem to a chip inflated from item_thumbnail_chip. Each bind sets the
 * chip text and replaces its click listener, so a recycled holder reports the item it now shows.
 * Clicks reach the inherited onClick callback only when one is set; otherwise nothing happens.
 */
package com.meltelin.android.camera.people.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.chip.Chip
import com.meltelin.android.R
import com.meltelin.core_ui.recycler.PageListAdapterViewHolder

internal class ChipViewHolder private constructor(override val containerView: View) :
    PageListAdapterViewHolder<ThumbnailItem.ChipItem>(containerView) {

    override fun onBind(item: ThumbnailItem.ChipItem, position: Int) {
        containerView.findViewById<Chip>(R.id.thumbnail_chip).text = item.text
        containerView.findViewById<Chip>(R.id.thumbnail_chip).setOnClickListener {
            onClick?.invoke(item)
        }
    }

    companion object {
        fun create(parent: ViewGroup): ChipViewHolder {
            return ChipViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_thumbnail_chip, parent, false))
        }
    }
}
