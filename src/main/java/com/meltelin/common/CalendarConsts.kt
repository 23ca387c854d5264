/*
 * Shared time constants: millisecond and second unit values plus date, 12- and 24-hour time, and
 * combined date-time pattern strings.
 */
package com.meltelin.common

object CalendarConsts {

    // Unit Consts
    const val ONE_SECOND = 1000L
    /**
     * Built from ONE_SECOND, so ONE_DAY is 24 * 60 * 60 * 1000 = 86,400,000 milliseconds.
     */
    const val ONE_MINUTE = 60 * ONE_SECOND
    const val ONE_HOUR = 60 * ONE_MINUTE
    const val ONE_DAY = 24 * ONE_HOUR

    /**
     * Second-based counterparts as Int rather than Long; ONE_DAY_IN_SEC is 86,400.
     */
    const val ONE_MINUTE_IN_SEC = 60
    const val ONE_HOUR_IN_SEC = 60 * ONE_MINUTE_IN_SEC
    const val ONE_DAY_IN_SEC = 24 * ONE_HOUR_IN_SEC

    // Date Formats
    const val DATE_FORMAT_SHORT = "MM/dd/yy"
    /**
     * Pattern letters follow the standard date format syntax: EEEE full weekday, MMMM full month,
     * a the AM/PM marker, z the zone name.
     */
    const val DATE_FORMAT = "EEEE, MMMM d, yyyy"
    const val DATE_FORMAT_NO_YEAR = "EEEE, MMMM d"

    // Time Formats
    const val TIME_FORMAT_12 = "h:mm a"
    const val TIME_FORMAT_12_SECONDS = "h:mm:ss a"
    const val TIME_FORMAT_12_SECONDS_TZ = "h:mm:ss a z"
    const val TIME_FORMAT_12_TZ = "h:mm a z"
    const val TIME_FORMAT_24 = "H:mm"
    const val TIME_FORMAT_24_SECONDS = "H:mm:ss"
    const val TIME_FORMAT_24_SECONDS_TZ = "H:mm:ss z"
    const val TIME_FORMAT_24_TZ = "H:mm z"

    // Combined Time + Date Formats
    const val DATE_TIME_FORMAT_12 = "MM/dd/yyyy h:mm a"
    const val DATE_TIME_FORMAT_12_ARCHIVE = "MM/dd/yyyy - h:mm a z"
    const val DATE_TIME_FORMAT_24 = "MM/dd/yyyy H:mm"
    const val DATE_TIME_FORMAT_24_ARCHIVE = "MM/dd/yyyy - H:mm z"

    // Time & Date format
    const val TIME_DATE_FORMAT_FULL_NO_YEAR_12 = "$TIME_FORMAT_12_TZ, $DATE_FORMAT_NO_YEAR"
    /**
     * Composed from the constants above at compile time; this one expands to "H:mm z, EEEE, MMMM
     * d".
     */
    const val TIME_DATE_FORMAT_FULL_NO_YEAR_24 = "$TIME_FORMAT_24_TZ, $DATE_FORMAT_NO_YEAR"

}
