/*
 * Feeds a paged face grid of section headers and face thumbnails, and answers sticky-header
 * queries for it. DIFF_UTIL decides which rows change between pages. onCreateViewHolder builds
 * holders for header and face rows and leaves other types to the base adapter. isHeader,
 * getHeaderPositionForItem and bindHeaderData together find and fill the header pinned above a
 * scrolled position.
 */
package com.meltelin.android.camera.people.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import com.meltelin.android.adapters.GridHeaderInterface
import com.meltelin.android.camera.people.view.VStickHeaderInterface
import com.meltelin.core_infra.faces.model.SeenPerson
import com.meltelin.core_ui.recycler.AbstractPageListAdapter
import com.meltelin.core_ui.recycler.PageListAdapterViewHolder

class FaceSearchAdapter : AbstractPageListAdapter<FaceSearchItem, PageListAdapterViewHolder<FaceSearchItem>>(DIFF_UTIL), GridHeaderInterface, VStickHeaderInterface {

    companion object {
        const val ITEM_TYPE_HEADER = 1
        const val ITEM_TYPE_SEPARATOR_LINE = 2
        const val ITEM_TYPE_FACE = 3
        const val ITEM_TYPE_TITLE_HEADER = 4

        private val DIFF_UTIL = object : DiffUtil.ItemCallback<FaceSearchItem>() { // TODO: Maybe move into Item?
            override fun areItemsTheSame(oldItem: FaceSearchItem, newItem: FaceSearchItem) =
                oldItem.id == newItem.id

            // Contents are compared only for two FaceItems or two HeaderItems; any other pair
            // counts as changed and is rebound. Data that is not a SeenPerson casts to null, so
            // such FaceItems compare equal on data.
            override fun areContentsTheSame(oldItem: FaceSearchItem, newItem: FaceSearchItem) =
                when {
                    oldItem is FaceItem && newItem is FaceItem -> {
                        oldItem.imgUri == newItem.imgUri && oldItem.data as? SeenPerson == newItem.data as? SeenPerson
                    }
                    oldItem is HeaderItem && newItem is HeaderItem -> {
                        oldItem.text == newItem.text
                    }
                    else -> {
                        false
                    }
                }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageListAdapterViewHolder<FaceSearchItem> =
        when (viewType) {
            ITEM_TYPE_HEADER -> HeaderViewHolder.create(parent) as PageListAdapterViewHolder<FaceSearchItem>
            ITEM_TYPE_FACE -> FaceViewHolder.create(parent) as PageListAdapterViewHolder<FaceSearchItem>
            else -> super.onCreateViewHolder(parent, viewType)
        }

    /**
     * Walks back to the nearest header at or before position. With headers at 0 and 5, position 7
     * gives 5 and position 3 gives 0. With no header at all it falls back to 0.
     */
    override fun getHeaderPositionForItem(position: Int): Int {
        var headerPosition = position
        do {
            if (isHeader(headerPosition)) {
                break
            }
            headerPosition -= 1
        } while (headerPosition >= 0)
        if (headerPosition < 0) {
            headerPosition = 0
        }
        return headerPosition
    }

    /**
     * Leaves the text unchanged when the item at that position is not a HeaderItem.
     */
    override fun bindHeaderData(header: TextView, headerPosition: Int) {
        (getItem(headerPosition) as? HeaderItem)?.let { item ->
            header.text = item.text
        }
    }

    override fun isHeader(position: Int): Boolean {
        synchronized(itemListLock) {
            return if (position < 0 || itemCount <= position) {
                return false
            } else {
                getItem(position)?.viewHolderType == ITEM_TYPE_HEADER
            }
        }
    }
}
