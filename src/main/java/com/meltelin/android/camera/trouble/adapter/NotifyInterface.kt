/*
 * Callback that view holders use to report a row's toggled expanded state.
 */
package com.meltelin.android.camera.trouble.adapter

interface NotifyInterface {
    fun notifyItemUpdated(position: Int, expanded: Boolean)
}
