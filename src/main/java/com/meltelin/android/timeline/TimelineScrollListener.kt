/*
 * Watches timeline scrolling. It gives haptic feedback when a user scroll crosses the archive
 * start or end time, and smoothly returns to that bound when a settling fling crosses it.
 * Scroll-state changes set the user and dragging flags. Each onScrolled reads the player's
 * timestamp, compares it with the previous one, then stores it.
 */
package com.meltelin.android.timeline

import android.view.HapticFeedbackConstants

import androidx.recyclerview.widget.RecyclerView

internal class TimelineScrollListener(
    internal val fragment: TimelineFullscreenFragment,
    private val recycler: RecyclerView
) : RecyclerView.OnScrollListener() {
    /**
     * Set when dragging begins and kept through settling, so a fling after release still counts as
     * user-started. It is cleared only at idle.
     */
    private var isUserInitiatedScroll = false
    private var isDragging = false

    /**
     * Stays -1 until the first onScrolled call.
     */
    private var previousTimeStamp = -1L

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                isUserInitiatedScroll = false
                isDragging = false
            }
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                // User is physically dragging the scroll pad with their finger
                isUserInitiatedScroll = true
                isDragging = true
            }
            RecyclerView.SCROLL_STATE_SETTLING -> {
                isDragging = false
            }
        }
    }

    private fun handleHapticFeedback(currentTimeStamp: Long) {
        if (isUserInitiatedScroll) {
            // Checks both directions: the comparisons catch a forward crossing and the descending
            // range catches a backward one. For example, previous 500, current 480 and start 490
            // trigger feedback.
            if (previousTimeStamp <= fragment.archiveStartTime && currentTimeStamp >= fragment.archiveStartTime ||
                (previousTimeStamp downTo currentTimeStamp).contains(fragment.archiveStartTime) ||
                previousTimeStamp <= fragment.archiveEndTime && currentTimeStamp >= fragment.archiveEndTime ||
                (previousTimeStamp downTo currentTimeStamp).contains(fragment.archiveEndTime)
            ) {
                recycler.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // A null timestamp becomes -1, which lies below any positive bound.
        val currentTimeStamp = fragment.timelinePlayer.currentTimestamp() ?: -1L

        // Scroll back to a bound when a settling scroll started by the user crosses it
        val triggerStartBoundary = isUserInitiatedScroll && !isDragging && currentTimeStamp <= fragment.archiveStartTime && previousTimeStamp >= fragment.archiveStartTime
        val triggerEndBoundary = isUserInitiatedScroll && !isDragging && currentTimeStamp >= fragment.archiveEndTime && previousTimeStamp <= fragment.archiveEndTime

        handleHapticFeedback(currentTimeStamp)
        // Stored before posting, so the next scroll event compares against this one.
        previousTimeStamp = currentTimeStamp

        if (triggerStartBoundary) {
            // Posted instead of run directly, so the smooth scroll starts after this scroll
            // callback returns.
            recycler.post(ScrollToStartTask(this))
        } else if (triggerEndBoundary) {
            recycler.post(ScrollToEndTask(this))
        }
    }
}
