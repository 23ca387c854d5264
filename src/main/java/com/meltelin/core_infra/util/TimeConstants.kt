/*
 * Shared unit factors, in milliseconds, nanoseconds and seconds, used by the time conversions and
 * "ago" calculations.
 */
package com.meltelin.core_infra.util

object TimeConstants {
    const val ONE_SECOND_IN_MILLIS = 1000L
    const val ONE_SECOND_IN_NANO = 1000000000L
    const val ONE_MINUTE_IN_MILLIS = ONE_SECOND_IN_MILLIS * 60
    const val ONE_HOUR_IN_MILLIS = ONE_MINUTE_IN_MILLIS * 60
    const val ONE_DAY_IN_MILLIS = ONE_HOUR_IN_MILLIS * 24

    const val ONE_MINUTE_IN_SEC = 60L
    const val ONE_HOUR_IN_SEC = ONE_MINUTE_IN_SEC * 60
    const val ONE_DAY_IN_SEC = ONE_HOUR_IN_SEC * 24
}
