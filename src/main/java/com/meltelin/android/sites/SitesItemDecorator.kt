package com.meltelin.android.sites

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.meltelin.android.R

/**
 * Adds vertical spacing around items of view type 1, scaled from one dimension resource.
 */
class SitesItemDecorator(context: Context) : RecyclerView.ItemDecoration() {

    companion object {
        const val TOP_PADDING_MULTIPLIER = 5
    }

    private val decorationHeight: Float = context.resources.getDimension(R.dimen.skyline_sites_header_item_padding)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        // Don't add a decoration if there's no adapter, if it's the last item, or if the position is invalid
        if ((position < 0) || (position >= (itemCount - 1))) return
        // Out of an abundance of care, will check that the adapter we know exists, is still there
        parent.adapter?.let {
            // Only items of view type 1 get the header padding
            if (1 == it.getItemViewType(position)) {
                // The dimension is truncated to whole pixels before any multiplying.
                outRect.bottom = decorationHeight.toInt() * 2
                if (position >= 1) {
                    outRect.top = decorationHeight.toInt() * TOP_PADDING_MULTIPLIER
                } else {
                    // Example: with a 3 px dimension, the bottom is 6 px and the top is 15 px. The
                    // first item's top is 7 px, because integer division truncates 15 / 2.
                    outRect.top = decorationHeight.toInt() * TOP_PADDING_MULTIPLIER / 2
                }
            }
        }
    }
}
