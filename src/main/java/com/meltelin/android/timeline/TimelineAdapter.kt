/*
 * Builds timeline view holders by view type, sizing each hour item from the current scrub mode.
 * The width is derived as 3600 divided by the mode's secondsPerPoint, so a slower mode gives
 * narrower items. The cross-cam holder gets secondsPerPoint directly instead of the width, and
 * unknown view types fall through to the base adapter.
 */
package com.meltelin.android.timeline

import android.view.ViewGroup
import com.meltelin.common.extensions.primitive.px
import com.meltelin.core_ui.recycler.AbstractItemAdapter
import com.meltelin.core_ui.recycler.AdapterViewHolder

class TimelineAdapter(
    scrubMode: ScrubMode,
    private val timestampCallback: TimestampCallback? = null
) : AbstractItemAdapter<BaseTimelineItem, AdapterViewHolder<BaseTimelineItem>>() {

    companion object {
        const val ITEM_TYPE_TIMELINE_HOUR = 1
        const val ITEM_TYPE_TIMELINE_DAY = 2
        const val ITEM_TYPE_TIMELINE_CROSS_CAM = 3
    }

    /**
     * Seconds shown per point, which drives item width, such as FINE 3600 and DAY 3600 / 60 = 60.
     */
    enum class ScrubMode(val secondsPerPoint: Float) {
        FINE(1f),
        GRANULAR(4f),
        DAY(60f),
        CROSS_CAM(0.5f)
    }

    private var scrubMode: ScrubMode = scrubMode
        set(value) {
            // Compares the old and new value before assigning, so the update hook runs only on a
            // real change.
            val changed = field != value
            field = value
            if (changed) {
                updateForScrubMode(field)
            }
        }

    private fun updateForScrubMode(scrubMode: ScrubMode) {
    }

    /**
     * Computed on every read, so it always follows the current scrub mode; GRANULAR gives 3600 / 4
     * = 900.
     */
    private val itemWidth
        get() = 3600 / scrubMode.secondsPerPoint

    /**
     * Truncates the float width to an Int before passing it through px.
     */
    val itemWidthInPx
        get() = itemWidth.toInt().px


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AdapterViewHolder<BaseTimelineItem> =
        when (viewType) {
            ITEM_TYPE_TIMELINE_HOUR ->
                TimelineViewHolder.create(parent, itemWidthInPx) as BaseTimelineViewHolder
            // The day holder also receives the timestamp callback, which may be null.
            ITEM_TYPE_TIMELINE_DAY -> TimelineDayViewHolder.create(
                parent,
                itemWidthInPx,
                timestampCallback
            ) as BaseTimelineViewHolder
            ITEM_TYPE_TIMELINE_CROSS_CAM -> TimelineCrossCamViewHolder.create(
                parent,
                scrubMode.secondsPerPoint
            ) as BaseTimelineViewHolder
            else -> super.onCreateViewHolder(parent, viewType)
        }
}
