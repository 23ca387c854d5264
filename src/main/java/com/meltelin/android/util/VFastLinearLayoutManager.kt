/*
 * Adds an isScrollEnabled switch to FastLinearLayoutManager. While the switch is false, both
 * canScroll checks return false, and otherwise the base class decides.
 */
package com.meltelin.android.util

import android.content.Context

class VFastLinearLayoutManager(
    context: Context, orientation: Int, reverseLayout: Boolean
) : FastLinearLayoutManager(context, orientation, reverseLayout) {
    var isScrollEnabled = true

    override fun canScrollHorizontally(): Boolean {
        return isScrollEnabled && super.canScrollHorizontally()
    }

    override fun canScrollVertically(): Boolean {
        return isScrollEnabled && super.canScrollVertically()
    }
}
