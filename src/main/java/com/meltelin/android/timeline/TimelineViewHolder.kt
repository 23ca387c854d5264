/*
 * Binds a TimelineItem into a TimelineView and then layers two overlays on top of it:
 * object-search results and the archive range. onBind sets the view's time fields, sizes it, and
 * may attach the overlays. Each overlay is created at most once per binding, guarded by a flag
 * that onRecycled clears. Object results come first from the view model's cache and are then
 * replaced by an async fetch, whose reply is dropped if the holder now shows another position.
 */
package com.meltelin.android.timeline

import android.view.View
import android.view.ViewGroup

import com.meltelin.core_ui.recycler.AdapterViewHolder

import org.threeten.bp.ZoneId

/**
 * Timeline view holder for the recycler view that displays the scrollable timeline
 *
 * @see TimelineView
 */
class TimelineViewHolder private constructor(override val containerView: View) :
    AdapterViewHolder<TimelineItem>(containerView) {

    private var timelineItem: TimelineItem? = null
    private var objectSearchOverlay: ObjectSearchItemOverlay? = null
    private var archiveRangeOverlay: ArchiveRangeOverlay? = null
    private var attachedOverlay: Boolean = false
    private var attachedArchiveOverlay: Boolean = false

    /**
     * This is the adapter position captured at bind time and -1 after recycling. Fetch callbacks
     * compare it with layoutPosition.
     */
    private var expectedPosition: Int = -1

    override fun onBind(item: TimelineItem, position: Int) {
        timelineItem = item
        expectedPosition = position
        (containerView as? TimelineView)?.let {
            // startTime and timeZone must be set before setDuration, because setDuration reads
            // them to find the minute offset and the width. maxWidth was already set in create.
            it.startTime = item.startTimestamp
            it.timeZone = item.timeZone ?: ZoneId.systemDefault()
            it.setDuration(item.duration)
            it.isLastHour = item.isLastHour
        }

        val searchCompleted = item.objectSearchViewModel.completedPosition(position)

        // Overlays attach when the search for this position has completed, or when the item is not
        // first and its duration is not exactly 3600 seconds. For example, a 1800-second item at
        // position 0 with no completed search gets no overlays here, and needs attachOverlays to
        // be called later.
        if (searchCompleted || (position != 0 && item.duration.toInt() != 3600)) {
            attachOverlays()
        }
    }

    @Synchronized
    fun attachOverlays() {
        createObjectSearchOverlay()

        createArchiveOverlay()
    }

    @Synchronized
    fun invalidateOverlay() {
        itemView.requestLayout()
    }

    @Synchronized
    fun updateOverlay() {
        archiveRangeOverlay?.invalidate()
    }


    @Synchronized
    private fun createObjectSearchOverlay() {
        // The flag keeps repeated calls within one binding from stacking overlays.
        if (attachedOverlay) return
        timelineItem?.let { item ->
            (itemView as TimelineView).apply {
                attachedOverlay = true
                objectSearchOverlay?.let {
                    removeView(it)
                }
                // The end is start plus duration. For example, a start of 7200 with a duration of
                // 3600 gives an end of 10800.
                val endTimestamp =
                    item.startTimestamp + item.duration

                // Grab objectSearchResults from cache
                val cachedResults = item.objectSearchViewModel
                    .cachedResults(item.startTimestamp, endTimestamp)


                val overlay = ObjectSearchItemOverlay(context).apply {
                    objectSearchResults = cachedResults
                    startTimestamp = item.startTimestamp
                    duration = item.duration
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
                objectSearchOverlay = overlay
                addView(overlay)


                // The position is copied so the callback checks the value at request time, not a
                // later rebind's.
                val expectedPosition = expectedPosition
                item.objectSearchViewModel.fetchObjects(
                    item.cameraId, item.startTimestamp,
                    item.startTimestamp + item.duration, expectedPosition
                ) { results ->

                    // Check if this timeline item is not the same as the expected item
                    // Then just ignore the response since we've moved on
                    if (layoutPosition != expectedPosition) return@fetchObjects
                    // The fetched results replace the cached ones the overlay was first drawn
                    // with.
                    overlay.objectSearchResults = results
                }
            }
        }
    }

    @Synchronized
    private fun createArchiveOverlay() {
        if (attachedArchiveOverlay) return
        timelineItem?.let { item ->
            (itemView as TimelineView).apply {
                attachedArchiveOverlay = true
                archiveRangeOverlay?.let {
                    removeView(it)
                }
                archiveRangeOverlay = ArchiveRangeOverlay(context).apply {
                    startTimestamp = item.startTimestamp
                    duration = item.duration
                    archiveViewModel = item.archiveCreateModel
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // isLast is true when this item ends exactly where the archive video ends.
                    // isFirst is true when it starts where the archive starts.
                    isLast = item.archiveCreateModel.videoEndTime == this.startTimestamp +
                            this.duration
                    isFirst = item.archiveCreateModel.videoStartTime == this.startTimestamp
                }.also {
                    // The maximum Z keeps the archive overlay drawn above every other child,
                    // including the object overlay.
                    it.translationZ = Float.MAX_VALUE
                    addView(it)
                }
            }
        }
    }

    override fun onRecycled() {
        super.onRecycled()
        expectedPosition = -1
        attachedOverlay = false
        attachedArchiveOverlay = false
        timelineItem = null
        // Both overlays are detached from their current parent, but the fields keep their
        // references. Rebinding and recreating then replaces them.
        objectSearchOverlay?.parent?.let { it as? ViewGroup }?.apply {
            removeView(objectSearchOverlay)
        }
        archiveRangeOverlay?.parent?.let { it as? ViewGroup }?.apply {
            removeView(archiveRangeOverlay)
        }
    }

    companion object {
        fun create(parent: ViewGroup, itemWidth: Int): TimelineViewHolder = TimelineViewHolder(
            TimelineView(parent.context).apply {
                // itemWidth is the pixel width of one hour. setDuration scales the view's width
                // from it.
                maxWidth = itemWidth
                layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        )
    }
}
