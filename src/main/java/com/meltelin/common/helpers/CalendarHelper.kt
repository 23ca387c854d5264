/*
 * Does calendar arithmetic in place on a caller-supplied Calendar, so that calendar's time zone
 * decides where days and hours begin, and the calendar is left holding the result. The start-of
 * methods and addDay first load timeMs into it. setDate and setTime only change fields on whatever
 * instant the calendar already holds.
 */
package com.meltelin.common.helpers

import java.util.Calendar
import java.util.TimeZone

object CalendarHelper {
    fun startOfDay(calendar: Calendar, timeMs: Long): Long {
        calendar.timeInMillis = timeMs
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * Like startOfDay, but only minutes, seconds and milliseconds are zeroed. The hour stays as it reads in the
     * calendar's zone.
     */
    fun startOfHour(calendar: Calendar, timeMs: Long): Long {
        calendar.timeInMillis = timeMs
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    fun startOfMinute(calendar: Calendar, timeMs: Long): Long {
        calendar.timeInMillis = timeMs
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * Adds calendar days rather than 24-hour blocks, so the time of day stays fixed even across a
     * daylight-saving change.
     */
    fun addDay(calendar: Calendar, timeMs: Long, numDays: Int): Long {
        calendar.timeInMillis = timeMs
        calendar.add(Calendar.DATE, numDays)
        return calendar.timeInMillis
    }

    fun setDate(calendar: Calendar, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        calendar.set(Calendar.YEAR, year)
        // Calendar.MONTH is zero-based, so monthOfYear 0 means January.
        calendar.set(Calendar.MONTH, monthOfYear)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
    }

    /**
     * Milliseconds are left unchanged.
     */
    fun setTime(calendar: Calendar, hourOfDay: Int, minute: Int, second: Int) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, minute)
        calendar.set(Calendar.SECOND, second)
    }

    fun getCalendar(timeMs: Long, timeZone: TimeZone): Calendar {
        return Calendar.getInstance(timeZone).apply { timeInMillis = timeMs }
    }
}
