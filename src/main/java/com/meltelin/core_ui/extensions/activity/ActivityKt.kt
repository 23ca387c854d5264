package com.meltelin.core_ui.extensions.activity

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

private val Activity.inputMethodManager: InputMethodManager
    get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

/**
 * Shows the soft keyboard for whatever view has focus, unless the user closed it explicitly.
 */
fun Activity.showImplicitKeyboard() {
    @Suppress("DEPRECATION")
    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY)
}

/**
 * Hides a keyboard that was shown implicitly for [view].
 */
fun Activity.hideImplicitKeyboard(view: View) {
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_IMPLICIT_ONLY)
}

/**
 * Hides the keyboard of the focused view (or of the window when nothing has focus).
 */
fun Activity.hideKeyboard() {
    val token = (currentFocus ?: window?.decorView)?.windowToken ?: return
    inputMethodManager.hideSoftInputFromWindow(token, 0)
}
