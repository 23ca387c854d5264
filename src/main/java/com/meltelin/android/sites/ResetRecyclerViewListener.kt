/*
 * Runs a one-time reset of the sites list after the next layout pass: it optionally selects the
 * first online item and scrolls to the top, then notifies the fragment that the selection changed.
 */
package com.meltelin.android.sites

import android.view.View
import com.meltelin.common.extensions.primitive.applyTrue

class ResetRecyclerViewListener constructor(private val fragment: SitesFragment,
                                            private val selectFirstOnlineItem: Boolean,
                                            private val collapsedCard: Boolean,
                                            private val scrollToTop: Boolean) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Unregistering first makes this one-shot, so later layouts don't repeat the reset.
        view.removeOnLayoutChangeListener(this)

        selectFirstOnlineItem.applyTrue { fragment.selectFirstOnlineItem(collapsedCard = collapsedCard) }
        scrollToTop.applyTrue { fragment.layoutManager.scrollToPositionWithOffset(0, 0) }

        // Runs even when both flags are false.
        fragment.notifySelectedChanged()
    }

}
