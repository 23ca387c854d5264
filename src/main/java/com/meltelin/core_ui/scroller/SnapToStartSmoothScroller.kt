/*
 * Smoothly scrolls a list so the target view's leading edge lines up with the start of the visible
 * box on both axes, then offsets that distance by a fixed padding.
 */
package com.meltelin.core_ui.scroller

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class SnapToStartSmoothScroller(
        context: Context,
        private val startPadding : Float = 0F
) : LinearSmoothScroller(context) {

    override fun getHorizontalSnapPreference(): Int {
        return LinearSmoothScroller.SNAP_TO_START
    }

    override fun getVerticalSnapPreference(): Int {
        return LinearSmoothScroller.SNAP_TO_START
    }

    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int,
                                  snapPreference: Int): Int {
        // The padding is cut to whole pixels; for example, a base delta of -120 with startPadding
        // 16.7 becomes -104, so the view stops 16 pixels past the start.
        return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference) + startPadding.toInt()
    }
}
