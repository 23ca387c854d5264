/*
 * Grid layout manager whose smooth scroll runs a SmoothScroll fed with an estimated pixel distance
 * from the first attached child's row to the target row. When no child is attached, it jumps
 * straight to the position instead.
 */
package com.meltelin.android.util

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.common.util.SmoothScroll
import kotlin.math.abs

open class FastGridLayoutManager(ctx: Context, open var columns: Int) :
    GridLayoutManager(ctx, columns) {
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        var view: View? = recyclerView.getChildAt(0)
        if (view != null) { //child view should not be  null , if it null means the adapter not attached
            val heightOfOneChild = view.height
            val childPosition =
                recyclerView.getChildLayoutPosition(view) / columns
            // Rows are position / columns, so columns must match the span count. For example, 3
            // columns, a first child at position 6 (row 2), a target of 15 (row 5) and a child
            // height of 200 give 600.
            var distance = abs((childPosition - position / columns) * heightOfOneChild)
            if (distance == 0) { // focus on current view not default again
                distance = abs(view.y).toInt()
            }
            val smoothScroll = SmoothScroll(
                recyclerView.context,
                distance.toFloat(),
                300f
            )
            smoothScroll.targetPosition = position
            startSmoothScroll(smoothScroll)
        } else {
            scrollToPosition(position)
        }
    }
}
