package com.meltelin.common.extensions.primitive

import android.content.res.Resources

/** This many dp, in pixels. */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/** This many pixels, in dp. */
val Int.dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()
