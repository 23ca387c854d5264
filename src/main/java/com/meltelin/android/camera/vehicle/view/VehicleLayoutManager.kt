/*
 * Lays out VehicleAdapter as a grid where header rows span every column and vehicle items take one
 * column each. The column count defaults to the vehicle_column_count resource and can be changed
 * through columns.
 */
package com.meltelin.android.camera.vehicle.view

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.meltelin.android.R
import com.meltelin.android.util.FastGridLayoutManager

class VehicleLayoutManager(
        ctx: Context,
        adapter: VehicleAdapter,
        private var columnCount: Int = ctx.resources.getInteger(R.integer.vehicle_column_count)):
        FastGridLayoutManager(ctx, columnCount) {
    init {
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // For example, with 3 columns a header gets span 3, which puts it on a row of its
                // own.
                return when (adapter.getItemViewType(position)) {
                    // Read on every call, so a later columns change alters header width on the next
                    // layout.
                    VehicleAdapter.ITEM_TYPE_HEADER -> columns
                    else -> 1
                }
            }
        }
    }

    override var columns: Int
        get() = columnCount
        set(columnCount) {
            this.columnCount = columnCount
        }
}
