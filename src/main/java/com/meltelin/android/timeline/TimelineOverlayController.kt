/*
 * Shows and hides a timeline overlay made of an icon, a label and a background inside a constraint
 * group. show applies an event's optional icon and background, sets its label, and may schedule an
 * automatic hide. hide clears every part so no stale content remains. Both share one main-thread
 * handler, so only the latest pending auto-hide stays scheduled.
 */
package com.meltelin.android.timeline

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.meltelin.android.skyline.comms.TimelineOverlayEvent
import org.jetbrains.anko.setBackgroundColorResource

class TimelineOverlayController(
    private val group: Group,
    private val overlayImage: ImageView,
    private val overlayText: TextView,
    private val overlayBackground: View
) {
    /**
     * Bound to the main looper so the delayed hide runs on the UI thread, where views may be
     * touched.
     */
    private val handler = Handler(Looper.getMainLooper())

    /** Show the timeline overlay. */
    fun show(overlayEvent: TimelineOverlayEvent) {
        // A null background or icon leaves the previous one in place, which is empty after a hide.
        overlayEvent.background?.let {
            overlayBackground.setBackgroundColorResource(it)
        }
        overlayEvent.icon?.let { overlayImage.setImageResource(it) }
        overlayText.setText(overlayEvent.label)
        group.visibility = View.VISIBLE
        // Drops any auto-hide left from an earlier event, so a new overlay is not cut short by the
        // old timer.
        handler.removeCallbacksAndMessages(null)
        // A duration of -1 keeps the overlay up until hide is called; any other value, such as
        // 3000, hides it that many milliseconds later.
        if (overlayEvent.duration != -1L) {
            handler.postDelayed({ hide() }, overlayEvent.duration)
        }
    }

    /** Hide the timeline overlay. */
    fun hide() {
        // Cancelling first stops a pending auto-hide from firing again after an explicit hide.
        handler.removeCallbacksAndMessages(null)
        group.visibility = View.GONE
        overlayImage.setImageDrawable(null)
        overlayText.text = null
        overlayBackground.background = null
    }
}
