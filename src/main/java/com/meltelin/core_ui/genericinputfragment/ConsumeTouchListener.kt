/*
 * Returns true from onTouch, so every touch is consumed and none reaches the views beneath.
 */
package com.meltelin.core_ui.genericinputfragment

import android.view.MotionEvent
import android.view.View

internal object ConsumeTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return true
    }
}
