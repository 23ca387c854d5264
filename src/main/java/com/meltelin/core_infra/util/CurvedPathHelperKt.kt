/*
 * Inclusive range test whose bounds may come in either order, so 5f.between(10f, 0f) is true; NaN
 * on any side gives false.
 */
package com.meltelin.core_infra.util

import kotlin.math.max
import kotlin.math.min

fun Float.between(a: Float, b: Float): Boolean {
    return this >= min(a, b) && this <= max(a, b)
}
