/*
 * Binds a TimelineCrossCamItem to a TimelineCrossCamView built by create, which sets
 * secondsPerPoint before any bind so the width computed in onBind uses the right scale.
 * highlightCurrentSection is called separately to mark which segment holds the playback position.
 * onRecycled clears the view so stale dots or times don't carry over.
 */
package com.meltelin.android.timeline

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.meltelin.core_ui.recycler.AdapterViewHolder

class TimelineCrossCamViewHolder private constructor(override val containerView: View) :
    AdapterViewHolder<TimelineCrossCamItem>(containerView) {

    private var timelineItem: TimelineCrossCamItem? = null
    private var expectedPosition = -1

    override fun onBind(item: TimelineCrossCamItem, position: Int) {
        timelineItem = item
        expectedPosition = position
        (containerView as? TimelineCrossCamView)?.let {
            it.startTime = item.startTimestamp
            it.duration = item.duration
            // Must follow the duration assignment order-independently, but it relies on
            // secondsPerPoint already set in create.
            it.setWidthFromDuration(item.duration)
            it.dotTimestamps = item.timestamps
            it.isOnline = item.isOnline
        }
    }

    fun highlightCurrentSection(selectedIndex: Int, timeSec: Long) {
        // Compares against the adapter position this holder currently occupies, so only one bound
        // segment matches a given index.
        val isCurrentSegment = selectedIndex == layoutPosition
        (containerView as? TimelineCrossCamView)?.let {
            it.currentTimeSec = if (isCurrentSegment) timeSec else null
        }
        containerView.isSelected = isCurrentSegment
        // Selection may already be true while timeSec moves, so an explicit invalidate repaints
        // the highlighted dot.
        if (isCurrentSegment) containerView.invalidate()
    }

    override fun onRecycled() {
        super.onRecycled()
        (containerView as? TimelineCrossCamView)?.resetValues()
        expectedPosition = -1
        timelineItem = null
    }

    companion object {
        fun create(parent: ViewGroup, secondsPerPoint: Float): TimelineCrossCamViewHolder {
            val containerView = TimelineCrossCamView(parent.context).apply {
                this.secondsPerPoint = secondsPerPoint
                layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
                )
            }
            return TimelineCrossCamViewHolder(containerView)
        }
    }
}
