/*
 * Callback for showing the Skyline menu and hiding the timeline.
 */
package com.meltelin.android.skyline

interface SkylineMenuCallback {
    fun showMenu(show: Boolean, animate: Boolean = true)

    fun onHideTimeline()
}
