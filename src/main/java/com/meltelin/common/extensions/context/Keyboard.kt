package com.meltelin.common.extensions.context

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard shown for this view. */
fun View.hideKeyboard(activity: Activity) {
    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(windowToken, 0)
}

/** Hides the soft keyboard from the focused view, or the window when nothing has focus. */
fun Activity.hideKeyboard() = (currentFocus ?: window.decorView).hideKeyboard(this)

@JvmName("hideKeyboardOf")
fun hideKeyboard(activity: Activity) = activity.hideKeyboard()

/** Opens [url] in the browser; an address without a scheme is opened over https. */
fun Context.openUrlInBrowser(url: String) {
    val uri = Uri.parse(if (url.contains("://")) url else "https://$url")
    val intent = Intent(Intent.ACTION_VIEW, uri)
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}
