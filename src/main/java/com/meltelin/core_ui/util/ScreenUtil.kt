package com.meltelin.core_ui.util

import android.app.Activity
import android.content.res.Resources
import android.graphics.Point

object ScreenUtil {

    // The result may not be accurate on every form factor and Android version, use sparingly
    // for layout calculations.
    fun calculateScreenSize(activity: Activity, resources: Resources) : Pair<Int, Int> {
        // The window manager may not be available yet, so it is checked for null here
        val display = activity.windowManager?.defaultDisplay ?: null
        // This size value will give us a usable screen height value without needing a custom solution
        val size = Point()
        display?.getSize(size)

        val realSize = Point()
        val rDisplay = activity.windowManager?.defaultDisplay ?: null
        rDisplay?.getRealSize(realSize)

        // Use the real height when it matches the usable height with or without the navigation bar,
        // otherwise use the real height without the status bar.
        val height = if(realSize.y - getNavBarSize(resources) == size.y || realSize.y == size.y)
            // For example, with a real height of 2400 and a nav bar of 126, a usable height of
            // 2274 gives 2400. A usable height of 2200 gives 2400 minus the status bar.
            realSize.y
        else
            realSize.y - getStatusBarSize(resources)

        return Pair(size.x, height)
    }

    fun getRealSize(activity: Activity) : Pair<Int, Int> {
        val size = Point()
        val display = activity.windowManager?.defaultDisplay ?: null
        display?.getRealSize(size)
        return Pair(size.x, size.y)
    }

    // Reads the status bar height from the system dimension resource
    fun getStatusBarSize(resources: Resources) : Int {
        // getIdentifier returns 0 when the resource does not exist, so this yields 0.
        val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (identifier > 0)
            resources.getDimensionPixelSize(identifier)
        else
            0
    }

    fun getNavBarSize(resources: Resources) : Int {
        val identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (identifier > 0)
            resources.getDimensionPixelSize(identifier)
        else
            0
    }

    fun getBottomNavigationSize(resources: Resources, activity: Activity) : Int {
        // Looked up in the app's own package rather than android, so it is 0 unless the app
        // defines this dimen.
        val identifier = resources.getIdentifier("design_bottom_navigation_height", "dimen",
                                                 activity.packageName)
        return if (identifier > 0)
            resources.getDimensionPixelSize(identifier)
        else
            0
    }
}
