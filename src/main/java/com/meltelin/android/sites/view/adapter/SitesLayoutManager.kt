package com.meltelin.android.sites.view.adapter

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

import com.meltelin.android.sensor.adapter.SensorGraphCarouselItem
import com.meltelin.android.sites.view.items.HeaderSitesItem
import com.meltelin.android.sites.view.items.SensorItem

/**
 * Custom [GridLayoutManager] extended to have the same span size as the columns number of screens
 * used to display header items on the screen.
 */
class SitesLayoutManager(
    ctx: Context, adapter: SitesGroupieAdapter, columns: Int,
) : GridLayoutManager(ctx, columns) {

    /**
     * Read again on each span lookup, so a new value changes header width, but spanCount has to be
     * set separately.
     */
    var columns: Int = columns

    init {
        this.columns = columns
        this.spanCount = columns
        spanSizeLookup = object : SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = adapter.getItem(position)
                // Header, sensor and carousel items take a full row; e.g. with 3 columns they span
                // 3 while other items fill one cell each.
                if (item is HeaderSitesItem
                    || item is SensorItem
                    || item is SensorGraphCarouselItem
                ) {
                    return this@SitesLayoutManager.columns
                } else {
                    return 1
                }
            }
        }
    }
}
