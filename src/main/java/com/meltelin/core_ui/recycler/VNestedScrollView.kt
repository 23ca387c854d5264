/*
 * Nested scroll view that drives the bottom tabs through a HideShowNestedScrollListener and pads
 * its bottom so content can scroll clear of them. showBottomTabs forces a show event.
 */
package com.meltelin.core_ui.recycler

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import com.meltelin.core_ui.R
import org.jetbrains.anko.bottomPadding

class VNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : NestedScrollView(context, attrs, defStyle) {

    private val hideShowScrollListener: HideShowNestedScrollListener by lazy { HideShowNestedScrollListener() }

    init {
        setOnScrollChangeListener(hideShowScrollListener)
        isMotionEventSplittingEnabled = false
        clipToPadding = false
        // The padding is twice the bottom navigation height; with clipToPadding false, content
        // still draws inside it.
        bottomPadding = (context.resources.getDimension(R.dimen.material_design_bottom_navigation_height)*2).toInt()
    }

    fun showBottomTabs(stopScroll: Boolean = true) {
        if(stopScroll){
            stopNestedScroll()
        }
        hideShowScrollListener.onShow(HideShowScrollListener.DOWN)
    }
}
