/*
 * Animator listener that, when the animation ends, sets the recycler view's visibility from the
 * isDayPicker flag given at construction; the other callbacks do nothing.
 */
package com.meltelin.android.timeline

import android.animation.Animator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.common.extensions.view.setVisibleIf

class DayPickerEndListener(
    private val recyclerView: RecyclerView,
    private val player: TimelinePlayer,
    private val isDayPicker: Boolean,
    private val recyclerHeight: Float,
    private val wasShown: Boolean,
    private val duration: Long
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
    }
    override fun onAnimationEnd(animator: Animator) {
        // Unlike the cross-camera listener, this decision uses the flag captured when the listener
        // was built, not current player state.
        recyclerView.setVisibleIf(isDayPicker, View.INVISIBLE)
    }
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
