/*
 * Holds one process-wide flag for whether the bottom navigation shows, starting true.
 */
package com.meltelin.core_ui.bottomnavigation

object HideShowBottomNavigationViewManager {
    private var visible: Boolean = true

    fun isVisible() = visible

    fun setVisible(visible: Boolean) {
        this.visible = visible
    }
}
