/*
 * Smoothly scrolls the fragment's timeline player to the archive end time when run.
 */
package com.meltelin.android.timeline

internal class ScrollToEndTask(private val listener: TimelineScrollListener) : Runnable {
    override fun run() {
        listener.fragment.timelinePlayer.smoothScrollTo(listener.fragment.archiveEndTime)
    }
}
