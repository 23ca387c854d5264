package com.meltelin.android.util

import android.app.Activity
import android.view.View

/**
 * Hides and shows the status and navigation bars of an activity's window.
 */
@Suppress("Deprecation")
object SystemDisplayUtil {

    /**
     * Full-screen immersive: both bars hide, the content keeps its layout, and a swipe from an
     * edge shows the bars for a moment only.
     */
    fun hideSystemUI(activity: Activity) {
        activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    fun showSystemUI(activity: Activity) {
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }
}
