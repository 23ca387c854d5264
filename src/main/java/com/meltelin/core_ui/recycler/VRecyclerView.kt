/*
 * A RecyclerView that registers a HideShowScrollListener as it is created, and whose
 * showBottomTabs lets callers ask that listener to show the bottom tabs outside a scroll gesture.
 */
package com.meltelin.core_ui.recycler

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.core_ui.R
import org.jetbrains.anko.bottomPadding

class VRecyclerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private val hideShowScrollListener by lazy { HideShowScrollListener() }

    init {
        addOnScrollListener(hideShowScrollListener)
        isMotionEventSplittingEnabled = false
        clipToPadding = false
        // Bottom padding is twice the bottom navigation height, and with clipToPadding off, items
        // still scroll through that padded area.
        bottomPadding = (context.resources.getDimension(R.dimen.material_design_bottom_navigation_height) * 2).toInt()
    }

    /**
     * Optionally stops any scroll in progress, then tells the scroll listener to show the bottom tabs.
     */
    fun showBottomTabs(stopScroll: Boolean = true) {
        if (stopScroll) stopScroll()
        hideShowScrollListener.onShow(HideShowScrollListener.DOWN)
    }
}
