package com.meltelin.core_infra.math

import kotlin.math.ceil
import kotlin.math.floor

/**
 * Rounds up to a multiple of to, e.g. 7.2 with 5 gives 10.
 */
fun Double.roundUp(to: Long): Long {
    val x = to.toDouble()
    return (ceil(this / x) * x).toLong()
}

/**
 * Rounds down to a multiple of to, e.g. 7.2 with 5 gives 5.
 */
fun Double.roundDown(to: Long): Long {
    val x = to.toDouble()
    return (floor(this / x) * x).toLong()
}
