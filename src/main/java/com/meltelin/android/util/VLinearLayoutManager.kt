/*
 * Adds an isScrollEnabled switch to LinearLayoutManager. While it is false, both canScroll checks
 * return false, so RecyclerView does not scroll on either axis.
 */
package com.meltelin.android.util

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class VLinearLayoutManager(
    context: Context, orientation: Int, reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {
    /**
     * Read on every canScroll call, so changes take effect on the next scroll gesture.
     */
    var isScrollEnabled = true

    override fun canScrollHorizontally(): Boolean {
        return isScrollEnabled && super.canScrollHorizontally()
    }

    override fun canScrollVertically(): Boolean {
        return isScrollEnabled && super.canScrollVertically()
    }
}
