/*
 * Snap helper whose snap scrolls run through FastLinearSmoothScroller, so they finish within its
 * time cap.
 */
package com.meltelin.android.floorplans.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

class FastLinearSnapHelper(val context: Context) : LinearSnapHelper() {
    override fun createScroller(layoutManager: RecyclerView.LayoutManager) =
        if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider)
            null
        else FastLinearSmoothScroller(context)
}
