/*
 * Frame whose first child, if a HideShowBottomNavigationView, refreshes the shared visibility flag
 * whenever the frame moves or changes visibility.
 */
package com.meltelin.core_ui.bottomnavigation

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Informs internal state of whether the [HideShowBottomNavigationView] is visible. */
class HideShowBottomNavigationViewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun setTranslationY(translationY: Float) {
        // Super runs first so the child reads the updated offset, and the same order applies to
        // visibility below.
        super.setTranslationY(translationY)
        (getChildAt(0) as? HideShowBottomNavigationView)?.updateVisibilityState()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        (getChildAt(0) as? HideShowBottomNavigationView)?.updateVisibilityState()
    }
}
