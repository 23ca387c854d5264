package com.meltelin.android.search.adapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.xwray.groupie.GroupAdapter

/**
 * A LayoutManager that adjusts the span size based on the Groupie item span size
 */
class OrgSearchLayoutManager(
  ctx: Context,
  adapter: GroupAdapter<*>,
  var columns: Int = DEFAULT_COLUMNS
) : GridLayoutManager(ctx, columns) {

  /**
   * Groupie computes span sizes from the adapter's spanCount, so it must match the grid's columns.
   */
  init {
    adapter.spanCount = columns
    spanSizeLookup = object : SpanSizeLookup() {
      // If looking up an item fails, such as a position that is stale during an update, the item
      // takes the full row.
      override fun getSpanSize(position: Int) =
        try {
          // Set using Groupie Span Size
          adapter.getItem(position).getSpanSize(spanCount, position)
        } catch (e: IndexOutOfBoundsException) {
          spanCount
        } catch (e: Exception) {
          spanCount
        }
    }
  }

  companion object {
    const val DEFAULT_COLUMNS = 6
  }

}
