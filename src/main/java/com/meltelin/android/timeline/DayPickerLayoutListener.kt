/*
 * One-shot layout listener that detaches itself on the first layout change it sees, then, if the
 * day picker is being shown, asks the player to highlight the day for timeSec in the player's day
 * recycler view.
 */
package com.meltelin.android.timeline

import android.view.View

class DayPickerLayoutListener(
    private val timeSec: Long,
    private val showDayPicker: Boolean,
    private val wasPrevDayPicker: Boolean,
    private val player: TimelinePlayer,
    private val forceMode: TimelineMode?,
    private val from: String?,
    private val animateShowTimeline: Boolean
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first makes the listener run once; otherwise every later layout pass
        // would repeat the highlight.
        view.removeOnLayoutChangeListener(this)
        // The highlight is deferred to layout time; when showDayPicker is false, the call only
        // unregisters the listener.
        if (showDayPicker) {
            player.highlightCurrentDay(timeSec, player.dayRecyclerView)
        }
    }
}
