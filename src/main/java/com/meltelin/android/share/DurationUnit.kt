package com.meltelin.android.share

import java.util.Calendar

/**
 * Duration unit of the [Calendar] class
 */
enum class DurationUnit(private val calField: Int) {
    MONTHS(Calendar.MONTH),
    WEEKS(Calendar.WEEK_OF_YEAR),
    DAYS(Calendar.DAY_OF_YEAR),
    /**
     * HOUR is the 12-hour field, but add() rolls over, so adding 30 moves 1 day 6 hours ahead.
     */
    HOURS(Calendar.HOUR);

    /**
     * Adds [fromNow] units to the current time and returns the resulting time
     * The resulting Unix timestamp will be a future timestamp if [fromNow] is positive, else a past one
     */
    fun getTimeMillis(fromNow: Int) = Calendar.getInstance().apply {
        // Uses the default time zone, so DST shifts can change DAYS results by an hour.
        add(calField, fromNow)
    }.timeInMillis
}
