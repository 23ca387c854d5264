/*
 * Backs a paged thumbnail grid whose rows are section headers, short and tall thumbnails, chips
 * and empty headers, with sticky header support. onCreateViewHolder turns each view type constant
 * into its holder, and DIFF_UTIL decides which paged items need rebinding. The sticky-header calls
 * work as a pair: getHeaderPositionForItem finds a header position through isHeader, then
 * bindHeaderData copies that header's text. isHeader and getFirstThumbnailTallItem both read items
 * while holding itemListLock.
 */
package com.meltelin.android.camera.people.view

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil

import com.meltelin.android.adapters.GridHeaderInterface
import com.meltelin.android.camera.people.view.ThumbnailItem.HeaderItem
import com.meltelin.android.camera.people.view.ThumbnailItem.ThumbnailShortItem
import com.meltelin.android.camera.people.view.ThumbnailItem.ThumbnailTallItem
import com.meltelin.cameras.people.DetectedObject
import com.meltelin.core_infra.identity.model.IdentityHyperzoom
import com.meltelin.core_infra.motion.api.MotionEvent
import com.meltelin.core_ui.recycler.AbstractPageListAdapter
import com.meltelin.core_ui.recycler.PageListAdapterViewHolder

/**
 * Each concrete holder returned by onCreateViewHolder is cast to this alias so all branches share
 * one return type.
 */
internal typealias ThumbnailViewHolder = PageListAdapterViewHolder<ThumbnailItem>

class ThumbnailAdapter(
    diffUtilCallback: DiffUtil.ItemCallback<ThumbnailItem> = DIFF_UTIL,
) : AbstractPageListAdapter<ThumbnailItem, PageListAdapterViewHolder<ThumbnailItem>>(diffUtilCallback), VStickHeaderInterface, GridHeaderInterface {

    // Any view type without a branch here goes to the base adapter's own handling.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageListAdapterViewHolder<ThumbnailItem> =
        when (viewType) {
            ITEM_TYPE_HEADER -> HeaderViewHolder.create(parent) as ThumbnailViewHolder
            ITEM_TYPE_THUMBNAIL_SHORT -> ThumbnailShortViewHolder.create(parent) as ThumbnailViewHolder
            ITEM_TYPE_THUMBNAIL_TALL -> ThumbnailTallViewHolder.create(parent) as ThumbnailViewHolder
            ITEM_TYPE_CHIP -> ChipViewHolder.create(parent) as ThumbnailViewHolder
            ITEM_TYPE_EMPTY_HEADER -> EmptyHeaderViewHolder.create(parent) as ThumbnailViewHolder
            else -> super.onCreateViewHolder(parent, viewType)
        }

    companion object {
        /**
         * isHeader treats both 1 and 5 as header rows, so a new header-like type must be added
         * there too.
         */
        const val ITEM_TYPE_HEADER: Int = 1
        const val ITEM_TYPE_THUMBNAIL_SHORT: Int = 2
        const val ITEM_TYPE_THUMBNAIL_TALL: Int = 3
        const val ITEM_TYPE_CHIP: Int = 4
        const val ITEM_TYPE_EMPTY_HEADER: Int = 5

        val DIFF_UTIL = object : DiffUtil.ItemCallback<ThumbnailItem>() {
            // Identity is decided by id alone, and the content check below only runs for items
            // that match here.
            override fun areItemsTheSame(oldItem: ThumbnailItem, newItem: ThumbnailItem): Boolean =
                (oldItem.id == newItem.id)

            @Suppress("ComplexCondition")
            override fun areContentsTheSame(oldItem: ThumbnailItem, newItem: ThumbnailItem): Boolean =
                if (oldItem is ThumbnailTallItem &&
                    newItem is ThumbnailTallItem &&
                    oldItem.data is DetectedObject && newItem.data is DetectedObject
                ) {
                    // The two-way containsAll ignores order and duplicate counts, so [a, b] and
                    // [b, a] compare equal.
                    oldItem.data.cameraId == newItem.data.cameraId &&
                        oldItem.data.backpackConfidence == newItem.data.backpackConfidence &&
                        oldItem.data.timeMillis == newItem.data.timeMillis &&
                        oldItem.data.timeSec == newItem.data.timeSec &&
                        oldItem.data.location == newItem.data.location &&
                        oldItem.secondaryText == newItem.secondaryText &&
                        oldItem.imgUris.containsAll(newItem.imgUris) &&
                        newItem.imgUris.containsAll(oldItem.imgUris)
                } else if (oldItem is ThumbnailTallItem &&
                    newItem is ThumbnailTallItem &&
                    oldItem.data is IdentityHyperzoom && newItem.data is IdentityHyperzoom
                ) {
                    oldItem.data.cameraId == newItem.data.cameraId &&
                        oldItem.data.entityId == newItem.data.entityId &&
                        oldItem.data.imageUrl == newItem.data.imageUrl &&
                        oldItem.data.timeMs == newItem.data.timeMs
                } else if (oldItem is ThumbnailShortItem &&
                    newItem is ThumbnailShortItem &&
                    oldItem.data is MotionEvent && newItem.data is MotionEvent
                ) {
                    oldItem.data.timeMillis == newItem.data.timeMillis &&
                        oldItem.data.durationSecs == newItem.data.durationSecs
                } else if (oldItem is HeaderItem && newItem is HeaderItem) {
                    oldItem.text == newItem.text
                } else {
                    false
                }
        }
    }

    // Walks back from position until it reaches a header. With headers at 0 and 4, position 6
    // checks 6, 5 and 4, then returns 4. If no header is found, it returns 0 even when item 0 is
    // not a header. Out-of-range positions fail isHeader, so the walk continues downward.
    override fun getHeaderPositionForItem(position: Int): Int {
        var itemPosition = position
        while (true) {
            if (isHeader(itemPosition)) {
                break
            }
            itemPosition -= 1
            if (itemPosition < 0) {
                itemPosition = 0
                break
            }
        }
        return itemPosition
    }

    override fun bindHeaderData(header: TextView, headerPosition: Int) {
        (getItem(headerPosition) as? HeaderItem)?.apply {
            header.text = text
        }
    }

    override fun isHeader(position: Int) =
        synchronized(itemListLock) {
            when {
                (position in 0 until itemCount) -> {
                    val item = getItem(position)
                    item?.let { it.viewHolderType == ITEM_TYPE_HEADER || it.viewHolderType == ITEM_TYPE_EMPTY_HEADER } ?: false
                }

                else -> false
            }
        }

    fun getFirstThumbnailTallItem(): ThumbnailTallItem? {
        // Scans from index 0 and returns the first tall item, or null when the list is empty or
        // holds none. It holds the same lock as isHeader.
        return synchronized(itemListLock) {
            when {
                itemCount >= 1 -> {
                    (0..<itemCount).forEach { index ->
                        val item = getItem(index)
                        if (item is ThumbnailTallItem) {
                            return@synchronized item
                        }
                    }

                    return@synchronized null
                }

                else -> null
            }
        }
    }
}
