/*
 * Converts between dp and px with the system display density, and formats doubles with a chosen
 * pattern and rounding mode.
 */
package com.meltelin.core_ui.extensions.integer

import android.content.res.Resources

import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Uses system density, not a context's, and toInt truncates. At density 2.75, 30 px gives 10 dp.
 */
val Double.pxToDp get() = (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * Also truncates: at density 2.75, 10 dp gives 27 px.
 */
val Double.dpToPx: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()

val Float.pxToDp get() = (this / Resources.getSystem().displayMetrics.density).toInt()

val Float.dpToPx: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Double.decimalFormat(count: DecimalCount = DecimalCount.ONE, roundingMode: RoundingMode = RoundingMode.HALF_UP): String {
    val df = DecimalFormat(count.format)
    df.roundingMode = roundingMode
    // With ONE and HALF_UP, 1.25 gives 1.3; the decimal separator follows the default locale.
    return df.format(this)
}
