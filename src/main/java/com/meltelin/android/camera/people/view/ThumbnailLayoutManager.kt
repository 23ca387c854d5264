/*
 * Sets up a grid whose span lookup asks the adapter for each position's view type.
 */
package com.meltelin.android.camera.people.view

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.meltelin.android.util.FastGridLayoutManager

class ThumbnailLayoutManager(ctx: Context, adapter: ThumbnailAdapter, override var columns: Int)
    : FastGridLayoutManager(ctx, columns) {


    init {
        // View types 1, 4 and 5 span the full row; all others take one cell
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                when (adapter.getItemViewType(position)) {
                    // Columns is read on every lookup, so after a change to columns, full-width
                    // rows follow it; with 3 columns, a header spans 3 cells and types 2 and 3
                    // take one.
                    1, 4, 5 -> this@ThumbnailLayoutManager.columns
                    else -> 1
                }
        }
    }
}
