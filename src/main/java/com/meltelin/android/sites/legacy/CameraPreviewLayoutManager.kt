/*
 * Lays out site list items in a grid of `columns` spans, where loading footers, headers and
 * expandable sensor rows fill a whole row and every other item fills one cell.
 */
package com.meltelin.android.sites.legacy

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.meltelin.core_ui.recycler.AbstractItemAdapter

class CameraPreviewLayoutManager(ctx: Context, adapter: SitesAdapter, var columns: Int) :
  GridLayoutManager(ctx, columns) {
  init {
    this.columns = columns
    spanCount = columns
    spanSizeLookup = object : SpanSizeLookup() {
      override fun getSpanSize(position: Int): Int {
        // These view types take the full row width
        return when (adapter.getItemViewType(position)) {
          // Each lookup reads the columns property, so full rows follow its current value.
          AbstractItemAdapter.VIEW_TYPE_LOADING_FOOTER,
          SitesAdapter.ITEM_TYPE_HEADER,
          SitesAdapter.ITEM_TYPE_SENSOR_EXPANDABLE -> this@CameraPreviewLayoutManager.columns
          else -> 1
        }
      }
    }
  }
}
