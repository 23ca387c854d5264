/*
 * Lays out the identity list as a grid and asks the adapter for each position's view type, so that
 * headers fill a whole row and identities take one cell each.
 */
package com.meltelin.android.identity.adapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.meltelin.android.identity.adapter.IdentityPagingAdapter.Companion.ITEM_TYPE_HEADER

class IdentityLayoutManager(
    ctx: Context,
    adapter: IdentityPagingAdapter,
    var columns: Int
) : GridLayoutManager(ctx, columns) {

    init {
        // Headers span the whole row, identities take a single cell.
        spanSizeLookup = object : SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter.getItemViewType(position) == ITEM_TYPE_HEADER) {
                    // Reads the columns property when the span is looked up, so in a three-column
                    // grid a header spans 3 cells.
                    this@IdentityLayoutManager.columns
                } else {
                    1
                }
            }
        }
    }
}
