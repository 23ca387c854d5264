/*
 * Extends ZoomLayout with a measure pass that takes exactly the size the parent offers and refuses
 * unbounded measure specs. Children are then measured with the same specs this layout received.
 */
package com.meltelin.cameras.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.otaliastudios.zoom.ZoomLayout

class VZoomLayout(context: Context, attrs: AttributeSet?) :
    ZoomLayout(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        // An UNSPECIFIED mode carries no usable size, as a scroll container can pass, so this
        // throws instead of picking a size.
        if (widthMode == View.MeasureSpec.UNSPECIFIED || heightMode == View.MeasureSpec.UNSPECIFIED) {
            throw RuntimeException(TAG + " must be used with fixed dimensions (e.g. match_parent)")
        } else {
            setMeasuredDimension(
                View.MeasureSpec.getSize(widthMeasureSpec),
                View.MeasureSpec.getSize(heightMeasureSpec)
            )
            // Children get the parent's original specs, not specs based on this layout's measured
            // size.
            measureChildren(widthMeasureSpec, heightMeasureSpec)
        }
    }

    companion object {
        private val TAG = VZoomLayout::class.java.simpleName
    }
}
