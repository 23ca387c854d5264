package com.meltelin.core_ui.extensions.integer

import android.content.res.Resources

/**
 * Uses system density, not a context's, and toInt truncates, as the Double and Float versions.
 */
val Int.dpToPx: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()

val Int.dpToPxFloat: Float get() = this * Resources.getSystem().displayMetrics.density

val Int.pxToDp: Int get() = (this / Resources.getSystem().displayMetrics.density).toInt()

@JvmName("dpToPxOf")
fun Int.getDpToPx(): Int = dpToPx

@JvmName("dpToPxOfValue")
fun getDpToPx(dp: Int): Int = dp.dpToPx
