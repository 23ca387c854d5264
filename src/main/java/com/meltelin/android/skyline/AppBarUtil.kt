package com.meltelin.android.skyline

import android.view.View
import com.google.android.material.appbar.AppBarLayout

object AppBarUtil {

    /**
     * Lets a view inside an AppBarLayout scroll away with the content (and come back on the first
     * scroll up) only when there is content to scroll; otherwise it stays pinned.
     */
    fun updateAppBarBehavior(view: View, canCollapse: Boolean) {
        val params = view.layoutParams as? AppBarLayout.LayoutParams ?: return
        params.scrollFlags = if (canCollapse) {
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
        } else {
            0
        }
        view.layoutParams = params
    }
}
