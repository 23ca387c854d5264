/*
 * Binds a TimelineDayItem to a TimelineDayView and selects the view while the callback's current
 * timestamp lies in that day. create builds the view at the given item width and the parent's full
 * height. onBind copies the start, last-day flag, duration and zone into the view, then highlights
 * right away if a timestamp is available. highlightCurrentDay can be called again later as the
 * timestamp moves.
 */
package com.meltelin.android.timeline

import android.view.View
import android.view.ViewGroup

import com.meltelin.core_ui.recycler.AdapterViewHolder

import org.threeten.bp.ZoneId

class TimelineDayViewHolder private constructor(
    override val containerView: View,
    private val timestampCallback: TimestampCallback?
) : AdapterViewHolder<TimelineDayItem>(containerView) {

    private var timelineItem: TimelineDayItem? = null

    private var expectedPosition: Int = -1

    override fun onBind(item: TimelineDayItem, position: Int) {
        timelineItem = item

        expectedPosition = position

        // Only a TimelineDayView receives the item data, and create always supplies one.
        if (containerView is TimelineDayView) {
            containerView.startTime = item.startTimestamp
            containerView.setLastDay(item.isLastDay)
            containerView.setDuration(item.duration)
            containerView.timeZone = item.timeZone ?: ZoneId.systemDefault()
        }

        timestampCallback?.currentTimestamp()?.let {
            highlightCurrentDay(it)
        }
    }

    fun highlightCurrentDay(timeSec: Long) {
        timelineItem?.let {
            // The range is half-open: start 1000 and duration 86400 select timestamps 1000 through
            // 87399.
            val isActive = it.startTimestamp <= timeSec && (it.startTimestamp + it.duration) > timeSec
            containerView.isSelected = isActive

            // The last day stays selected once the timestamp passes its start, even beyond its
            // end.
            if (it.isLastDay) {
                val startTime = timestampCallback?.currentTimestamp() ?: -1L
                if (startTime > it.startTimestamp) {
                    containerView.isSelected = true
                }
            }
        }
    }

    override fun onRecycled() {
        super.onRecycled()

        // Cleared so that a recycled holder no longer highlights its old item.
        expectedPosition = -1
        timelineItem = null
    }

    companion object {
        fun create(parent: ViewGroup, itemWidth: Int, timestampCallback: TimestampCallback?): TimelineDayViewHolder {
            val context = parent.context
            val view = TimelineDayView(context).apply {
                maxWidth = itemWidth
                layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            return TimelineDayViewHolder(view, timestampCallback)
        }
    }
}
