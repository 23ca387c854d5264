/*
 * Scrolls a container just far enough to bring a descendant's bottom edge into view.
 */
package com.meltelin.common.extensions.view

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

fun ViewGroup.scrollDownTo(descendant:View) {
    howFarDownIs(descendant)?.let { this.scrollBy(0, it) }
}

fun ViewGroup.howFarDownIs(descendant:View): Int? {
    val bounds = Rect()
    descendant.getDrawingRect(bounds)
    offsetDescendantRectToMyCoords(descendant,bounds)
    // Example: bottom 900, height 600 and scrollY 100 give 200, so scrollBy(0, 200); zero or less
    // means already visible and yields null.
    return (bounds.bottom - this.height - this.scrollY + 0).takeIf { it > 0 }
}
