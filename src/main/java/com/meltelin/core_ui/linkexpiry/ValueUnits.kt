/*
 * Lists the expiry time units, each pairing plural resources with a length in milliseconds and a
 * maximum count.
 */
package com.meltelin.core_ui.linkexpiry

import com.meltelin.common.CalendarConsts
import com.meltelin.core_ui.R

enum class ValueUnits(
    val text: Int,
    val textWithNumber: Int,
    val inMillis: Long,
    val maxValue: Int
) {
    /**
     * ONE_HOUR is a Long, which keeps all unit math in Long.
     */
    HOUR(
        R.plurals.Hours,
        R.plurals.Number_Hours,
        CalendarConsts.ONE_HOUR,
        MAX_HOURS
    ),
    /**
     * Each unit's length is built from an earlier entry, so the declaration order matters.
     */
    DAY(
        R.plurals.Days,
        R.plurals.Number_Days,
        HOUR.inMillis * 24,
        MAX_DAYS
    ),
    WEEK(
        R.plurals.Weeks,
        R.plurals.Number_Weeks,
        DAY.inMillis * 7,
        MAX_WEEKS
    ),
    /**
     * A month is a fixed 30 days, not a calendar month.
     */
    MONTH(
        R.plurals.Months,
        R.plurals.Number_Months,
        DAY.inMillis * 30,
        MAX_MONTHS
    )
}
