package com.meltelin.core_ui.bottomnavigation

/**
 * One flag for the whole process. It stays true until a view first reports.
 */
object HideShowBottomNavigationViewManager {
    var isVisible: Boolean = true
}
