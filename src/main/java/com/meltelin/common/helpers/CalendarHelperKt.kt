@file:JvmName("CalendarHelperKt")

package com.meltelin.common.helpers

import java.util.Calendar

/**
 * Finds a time stamp of the previous midnight before the given timeMs
 *
 * @param timeMs in order to find previous midnight
 * @return previous midnight time in MS
 */
fun CalendarHelper.startOfDay(timeMs: Long): Long {
    // A fresh instance per call, in the device's default zone, so no calendar state is shared
    // between callers.
    val calendar = Calendar.getInstance()
    return startOfDay(calendar, timeMs)
}
