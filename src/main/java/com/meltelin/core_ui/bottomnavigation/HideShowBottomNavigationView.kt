/*
 * A bottom navigation bar that writes into the shared HideShowBottomNavigationViewManager flag
 * whether its parent is showing, meaning visible and not shifted vertically.
 */
package com.meltelin.core_ui.bottomnavigation

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.google.android.material.bottomnavigation.BottomNavigationView

class HideShowBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BottomNavigationView(context, attrs, defStyleAttr) {

    fun updateVisibilityState() {
        HideShowBottomNavigationViewManager.setVisible(isParentShowing())
    }

    private fun isParentShowing() = isParentVisible() && isParentOnScreen()

    private fun isParentVisible(): Boolean = getParentView()?.isVisible ?: false

    /**
     * Any vertical offset, such as 120f while sliding away, counts as off screen, and a missing
     * parent also yields false.
     */
    private fun isParentOnScreen(): Boolean = getParentView()?.translationY == 0f

    private fun getParentView() = parent as? ViewGroup
}
