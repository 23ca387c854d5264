/*
 * Lays out the face search list as a grid in which headers, separators, title rows and the loading
 * footer each take a full row and each face takes one cell.
 */
package com.meltelin.android.camera.people.adapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.meltelin.android.R
import com.meltelin.android.camera.people.adapter.FaceSearchAdapter.Companion.ITEM_TYPE_HEADER
import com.meltelin.android.camera.people.adapter.FaceSearchAdapter.Companion.ITEM_TYPE_SEPARATOR_LINE
import com.meltelin.android.camera.people.adapter.FaceSearchAdapter.Companion.ITEM_TYPE_TITLE_HEADER
import com.meltelin.android.util.FastGridLayoutManager
import com.meltelin.core_ui.recycler.AbstractItemAdapter

class FaceSearchLayoutManager(
    ctx: Context,
    adapter: FaceSearchAdapter,
    columns: Int = ctx.resources.getInteger(
        R.integer.face_search_column_count
    )
) : FastGridLayoutManager(ctx, columns) {

    /**
     * Backs the overridden columns property; the span lookup reads it on every call.
     */
    private var columnCount: Int = columns

    override var columns: Int
        get() = columnCount
        set(value) {
            columnCount = value
        }

    init {
        // Uses the constructor argument, which defaults to the face_search_column_count resource.
        spanCount = columns
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Full-width rows span every column
                return when (adapter.getItemViewType(position)) {
                    // With 4 columns a header spans 4 cells and each face spans 1, so four faces
                    // share a row.
                    AbstractItemAdapter.VIEW_TYPE_LOADING_FOOTER, ITEM_TYPE_TITLE_HEADER, ITEM_TYPE_HEADER, ITEM_TYPE_SEPARATOR_LINE -> this@FaceSearchLayoutManager.columns
                    else -> 1
                }
            }
        }
    }
}
