/*
 * Visibility helpers that do nothing on a null view, plus an upward search through a view's
 * ancestors.
 */
package com.meltelin.common.extensions.view

import android.view.View

fun View?.setVisibleIf(visible:Boolean, otherwise: Int = View.GONE) {
    if (visible) this?.visibility = View.VISIBLE else this?.visibility = otherwise
}

fun View?.setVisibleIfNot(visible:Boolean, otherwise: Int = View.GONE) {
    setVisibleIf(!visible, otherwise)
}

inline fun <reified T> View.findParentOfType(): T? {
    var parent = this.parent
    // Stops at the first ancestor of type T or past the root, so it returns null when no ancestor
    // matches.
    while (parent != null && parent !is T) {
        parent = parent.parent
    }
    return parent as T?
}
