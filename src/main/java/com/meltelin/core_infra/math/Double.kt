/*
 * Rounds a Double to a multiple of a Long step, for example 7.2 with step 5 gives 10 up and 5
 * down.
 */
package com.meltelin.core_infra.math

import kotlin.math.ceil
import kotlin.math.floor

fun Double.roundUp(to: Long): Long {
    val multiple = to.toDouble()
    return (ceil(this / multiple) * multiple).toLong()
}

fun Double.roundDown(to: Long): Long {
    val multiple = to.toDouble()
    return (floor(this / multiple) * multiple).toLong()
}
