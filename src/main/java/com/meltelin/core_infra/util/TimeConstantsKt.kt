@file:JvmName("TimeConstantsKt")

package com.meltelin.core_infra.util

/**
 * Converts a time in milliseconds to seconds
 */
fun Long.toTimeSec(): Long = this / TimeConstants.ONE_SECOND_IN_MILLIS

/**
 * Round the [Long] {this} to the nearest multiple of [nearest]
 */
fun Long.rounded(nearest: Long): Long = (this + nearest / 2) / nearest * nearest

/**
 * Converts a time in seconds to milliseconds
 */
fun Long.toTimeMillis(): Long = this * TimeConstants.ONE_SECOND_IN_MILLIS

/**
 * Convert long time in millis to float time seconds
 */
fun Long.toTimeSecFloat(): Float = this.toFloat() / TimeConstants.ONE_SECOND_IN_MILLIS
