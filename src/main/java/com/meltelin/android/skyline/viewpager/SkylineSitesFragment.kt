/*
 * Sites page of the skyline pager: it supplies a new SitesFragment on each read of fragment and
 * animates its first layout.
 */
package com.meltelin.android.skyline.viewpager

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.meltelin.android.sites.SitesFragment
import com.meltelin.core_ui.transitions.VTransitionListener

class SkylineSitesFragment : SkylineViewPagerFragment() {
    override val fragment: Fragment
        get() = SitesFragment.newInstance(Bundle())

    override val fragmentTag: String
        get() = "SitesFragment"

    override fun doOnLayout(frameLayout: FrameLayout) {
        // After 50 ms, beginDelayedTransition runs before super.doOnLayout so the changes super
        // makes are animated; when that transition ends, StartUpComplete is posted and the
        // listener removes itself so it fires once.
        frameLayout.postDelayed({
            val startUpAutoTransistion = AutoTransition()
            startUpAutoTransistion.addListener(object : VTransitionListener {
                override fun onTransitionEnd(transition: Transition) {
                    eventBus.post(StartUpComplete())
                    transition.removeListener(this)
                }
            })
            TransitionManager.beginDelayedTransition(frameLayout, startUpAutoTransistion)
            super.doOnLayout(frameLayout)
        }, 50)
    }

    companion object {
        fun newInstance(args: Bundle) = SkylineSitesFragment().apply {
            arguments = args
        }
    }
}
