/*
 * Scroll event in seconds; the live variant sets timeSec to -1, so check isLive first.
 */
package com.meltelin.android.skyline.comms

data class TimelineScrollEvent(val timeSec: Long, val isLive: Boolean = false) {
    companion object {
        fun getScrolledToLiveEvent(): TimelineScrollEvent = TimelineScrollEvent(-1, isLive = true)
    }
}
