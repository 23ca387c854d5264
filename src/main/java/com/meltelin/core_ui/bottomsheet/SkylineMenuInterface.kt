package com.meltelin.core_ui.bottomsheet

import android.view.ViewGroup

/**
 * The layout given by menuLayoutId must have a ViewGroup root, since the controller casts it.
 */
interface SkylineMenuInterface {

    /**
     * The layout that will be inserted into the SkylineMenu
     */
    val menuLayoutId: Int

    /**
     * Called once the menu has been inflated and laid out
     */
    fun onMenuInflated(menuContainer: ViewGroup)

    /**
     * Called to check if we should animate the skyline view
     */
    val animateStart: Boolean get() = true

}
