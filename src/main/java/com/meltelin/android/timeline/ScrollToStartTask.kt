/*
 * Smoothly scrolls the fragment's timeline player back to the archive start time when run.
 */
package com.meltelin.android.timeline

internal class ScrollToStartTask(private val listener: TimelineScrollListener) : Runnable {
    override fun run() {
        listener.fragment.timelinePlayer.smoothScrollTo(listener.fragment.archiveStartTime)
    }
}
