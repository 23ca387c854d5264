/*
 * Linear layout manager whose smooth scrolls go through FastLinearSmoothScroller instead of the
 * default scroller.
 */
package com.meltelin.android.util

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.android.floorplans.adapter.FastLinearSmoothScroller

open class FastLinearLayoutManager(
    context: Context, orientation: Int = VERTICAL, reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView, state: RecyclerView.State?, position: Int
    ) {
        // The scroller is built from the RecyclerView's context and targets the requested
        // position; state is not used.
        val scroller = FastLinearSmoothScroller(recyclerView.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
