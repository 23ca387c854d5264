/*
 * Animator listener that removes the given view group from view once its animation ends.
 */
package com.meltelin.android.timeline

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup

class HideAudioIconListener(private val group: ViewGroup) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // GONE rather than INVISIBLE, so the group no longer takes any layout space afterwards.
        group.visibility = View.GONE
    }
}
