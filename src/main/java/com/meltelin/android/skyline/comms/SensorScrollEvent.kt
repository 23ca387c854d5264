/*
 * Scroll position in seconds; the live factory below pairs time -1 with isLive true.
 */
package com.meltelin.android.skyline.comms

data class SensorScrollEvent(val timeSec: Long, val isLive: Boolean = false) {
  companion object {
    fun getScrolledToLiveEvent() = SensorScrollEvent(-1, true)
  }
}
