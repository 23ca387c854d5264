/*
 * A NestedScrollView that flings at a quarter of the requested velocity.
 */
package com.meltelin.core_ui.walkway.views

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class WalkwayScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : NestedScrollView(context, attrs, defStyle) {

    override fun fling(velocityY: Int) {
        // Slow down fling speed
        super.fling((velocityY * 0.25).toInt())
    }

}
