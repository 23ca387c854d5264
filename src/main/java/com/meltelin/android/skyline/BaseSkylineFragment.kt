/*
 * Gives timeline fragments shared handling of up to three stacked bottom cards, reached by depth 0
 * to 2 through getBottomCardController. Most helpers walk from the highest requested depth down
 * and act on the first visible card, so the deepest visible card is treated as the top one. The
 * hide helpers stop at depth 1, which leaves the depth-0 card in place. Bottom-tab events carrying
 * this fragment's tag forward a same-tab tap to the visible card. The fragment counts as active
 * only when its tag is set and the activity reports that tag active.
 */
package com.meltelin.android.skyline

import com.meltelin.android.isFragmentActive
import com.meltelin.android.skyline.comms.BottomTabEvent
import com.meltelin.android.timeline.BaseTimelineController
import com.meltelin.android.widget.VKFragment
import com.meltelin.core_ui.bottomsheet.BottomCardController
import org.greenrobot.eventbus.Subscribe

/**
 * Contains common logic that should be inherited by fragments with timeline
 */
abstract class BaseSkylineFragment: VKFragment(), BaseTimelineController.FragmentInterface {

    /**
     * Should not be change from within base class
     */
    open val fragmentTag: String? = null

    /**
     * May return null for a depth with no card, and every caller here skips nulls.
     */
    abstract fun getBottomCardController(depth: Int): BottomCardController?

    protected fun collapseTopCard(from: Int = 2) {
        for (i in from downTo 0) {
            getBottomCardController(i)?.let {
                if (it.isVisible()) {
                    it.collapseCard()
                    return
                }
            }
        }
    }

    protected fun expandTopCard(from: Int = 2) {
        for (i in from downTo 0) {
            getBottomCardController(i)?.let {
                if (it.isVisible()) {
                    it.expandCard()
                    return
                }
            }
        }
    }

    open fun hideAllCards() {
        // Unlike hideTopCard, this hides every visible card at depths 2 and 1, not just the first
        // one found.
        for (depth in 2 downTo 1) {
            getBottomCardController(depth)?.let {
                if (it.isVisible()) {
                    it.hideCard()
                }
            }
        }
    }

    open fun hideTopCard(from: Int = 2) {
        for (depth in from downTo 1) {
            getBottomCardController(depth)?.let {
                if (it.isVisible()) {
                    it.hideCard()
                    return
                }
            }
        }
    }

    open fun enableAnalytics(enable: Boolean) {
        // Reaches every card that exists, whether or not it is visible.
        for (depth in 2 downTo 0) {
            getBottomCardController(depth)?.let {
                if (enable) it.onAnalyticsResume() else it.onAnalyticsPause()
            }
        }
    }

    protected fun getVisibleController(): BottomCardController? {
        for (depth in 2 downTo 0) {
            getBottomCardController(depth)?.let {
                if (it.isVisible()) return it
            }
        }
        return null
    }

    open fun onActivityBackPressed() {
        requireActivity().onBackPressed()
    }

    @Subscribe
    fun onBottomTabEvent(event: BottomTabEvent) {
        // Events tagged for other fragments are ignored, and only SAME_TAB_TAP is acted on.
        if (event.fragmentTag == fragmentTag) {
            when(event.type) {
                BottomTabEvent.Type.SAME_TAB_TAP -> {
                    getVisibleController()?.onSameBottomTabTap()
                }
                else -> {

                }
            }
        }
    }

    override fun isFragmentActive(): Boolean {
        // A null fragmentTag means the fragment is never active.
        return fragmentTag?.let {
            requireActivity().isFragmentActive(it)
        } ?: return false
    }
}
