package com.meltelin.core_ui.views.drawer

import android.content.Context
import android.util.AttributeSet
import androidx.customview.widget.ViewDragHelper

/**
 * A DrawerLayout whose drawers can be dragged open from a wider strip along their edge.
 */
class DrawerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.drawerlayout.widget.DrawerLayout(context, attrs, defStyleAttr) {

    /**
     * Sets how far from the screen edge (in px) a drag may start to pull a drawer open.
     */
    fun setPeekDistance(peekDistance: Int) {
        // The base class keeps its edge draggers private.
        for (name in DRAGGER_FIELDS) {
            val field = androidx.drawerlayout.widget.DrawerLayout::class.java.getDeclaredField(name)
            field.isAccessible = true
            (field.get(this) as ViewDragHelper).edgeSize = peekDistance
        }
    }

    private companion object {
        val DRAGGER_FIELDS = arrayOf("mLeftDragger", "mRightDragger")
    }
}
