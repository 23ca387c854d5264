/*
 * Measures the on-screen keyboard by attaching an invisible, zero-width, full-height popup window
 * that resizes with soft input, and reports the keyboard height and open state to registered
 * listeners. On each global layout pass of the popup's content, it subtracts the visible frame
 * height and the status bar height from the display height. It then notifies every listener in
 * registration order. The popup is shown through parentView.post, so showing waits until the
 * parent view can run queued work.
 */
package com.meltelin.core_infra.keyboard

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow

class KeyboardStatusProvider(
    context: Context,
    windowManager: WindowManager,
    parentView: View
) : PopupWindow(context) {

    /**
     * The insertion-ordered set fixes the order in which listeners are called and ignores a second
     * registration of the same listener.
     */
    private val listeners by lazy {
        LinkedHashSet<KeyboardStatusListener>()
    }

    init {
        val popupView = LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        popupView.viewTreeObserver.addOnGlobalLayoutListener {
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(displayMetrics)

            val rect = Rect()
            popupView.getWindowVisibleDisplayFrame(rect)
            // For example, a display height of 2000 with a visible frame from 0 to 1200 gives 800,
            // and subtracting a 60 pixel status bar then gives 740.
            var keyboardHeight = displayMetrics.heightPixels - (rect.bottom - rect.top)

            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                keyboardHeight -= context.resources.getDimensionPixelSize(resourceId)
            }

            // Any result under 100 pixels, including a negative one, is reported as height 0 and
            // closed, so a leftover of 60 counts as no keyboard.
            if (keyboardHeight < 100) keyboardHeight = 0
            val keyboardActive = keyboardHeight > 0

            notifyListeners(keyboardHeight = keyboardHeight, keyboardOpen = keyboardActive)
        }

        contentView = popupView
        // Resize mode together with INPUT_METHOD_NEEDED lets the popup's window react to the
        // keyboard, so its visible frame shrinks when the keyboard opens.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

        inputMethodMode = INPUT_METHOD_NEEDED
        width = 0
        height = WindowManager.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(0))

        parentView.post { showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0) }
    }

    private fun notifyListeners(keyboardHeight: Int, keyboardOpen: Boolean) {
        listeners.forEach { listener ->
            listener.onKeyboardStatusChanged(keyboardHeight, keyboardOpen)
        }
    }

    /**
     * Add a listener to be notified of keyboard changes (visibility and height)
     * @return `true` if the listener was added, or `false` if it was already registered
     */
    fun addListener(listener: KeyboardStatusListener) = listeners.add(listener)

    /**
     * Remove a listener from receiving keyboard updates
     */
    fun removeListener(listener: KeyboardStatusListener) = listeners.remove(listener)

    fun interface KeyboardStatusListener {
        fun onKeyboardStatusChanged(keyboardHeight: Int, keyboardOpen: Boolean)
    }
}
