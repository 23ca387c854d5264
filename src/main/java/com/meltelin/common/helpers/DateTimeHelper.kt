/*
 * Builds and rounds ThreeTen date-times in a given zone. Factory methods accept either epoch
 * milliseconds or epoch seconds. The Long-returning helpers take and return epoch seconds and
 * convert through getZonedDateTimeSec, so the zone decides where a day, hour or minute starts.
 */
package com.meltelin.common.helpers

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

object DateTimeHelper {
    /**
     * month runs from 1 to 12 here, unlike CalendarHelper.setDate.
     */
    fun getLocalDate(year: Int, month: Int, dayOfMonth: Int): LocalDate {
        return LocalDate.of(year, month, dayOfMonth)
    }

    /**
     * Uses the device's default zone, not a passed one.
     */
    fun getLocalDate(timeInMillis: Long): LocalDate {
        return Instant.ofEpochMilli(timeInMillis)
                .atZone(ZoneId.systemDefault())
                .toLocalDate()
    }

    fun getZonedDateTime(year: Int, month: Int, dayOfMonth: Int, zoneId: ZoneId): ZonedDateTime {
        return ZonedDateTime.of(year, month, dayOfMonth, 0, 0, 0, 0, zoneId)
    }

    fun getZonedDateTime(timeInMillis: Long, zoneId: ZoneId): ZonedDateTime {
        return ZonedDateTime.ofInstant(Instant.ofEpochMilli(timeInMillis), zoneId)
    }

    fun getZonedDateTimeSec(timeSec: Long, zoneId: ZoneId): ZonedDateTime {
        return ZonedDateTime.ofInstant(Instant.ofEpochSecond(timeSec), zoneId)
    }

    fun getZonedDateTimeNow(zoneId: ZoneId): ZonedDateTime {
        return ZonedDateTime.now(zoneId)
    }

    /**
     * Steps back hoursAgo hours and truncates to the hour: at 14:37 with the default of 1, the
     * result is 13:00 the same day.
     */
    fun getPastTopHour(zoneId: ZoneId, hoursAgo: Long = 1): ZonedDateTime {
        return ZonedDateTime.now(zoneId)
            .minusHours(hoursAgo)
            .withMinute(0)
            .withSecond(0)
            .withNano(0)
    }

    /**
     * Gives midnight at the start of the previous calendar day in zoneId.
     */
    fun getZonedYesterdayMidnight(zoneId: ZoneId): ZonedDateTime {
        return ZonedDateTime.now(zoneId)
            .minusDays(1)
            .withHour(0)
            .withMinute(0)
            .withSecond(0)
            .withNano(0)
    }

    fun getZonedDateTime(localDate: LocalDate, zoneId: ZoneId): ZonedDateTime =
            getZonedDateTime(localDate.year, localDate.monthValue, localDate.dayOfMonth, zoneId)

    /**
     * Gives the same result as getZonedDateTimeSec.
     */
    fun getZonedDateTimeWithSeconds(timestamp: Long, zoneId: ZoneId): ZonedDateTime {
        return Instant.ofEpochSecond(timestamp).atZone(zoneId)
    }

    fun getStartOfDay(zonedDateTime: ZonedDateTime): ZonedDateTime {
        return zonedDateTime.withHour(0).withMinute(0).withSecond(0).withNano(0)
    }

    /**
     * Nanoseconds need no zeroing, since the input is whole seconds. With zone UTC, 90061 (one day
     * and 1:01:01) becomes 86400.
     */
    fun getStartOfDay(timestamp: Long, zoneId: ZoneId): Long {
        return getZonedDateTimeSec(timestamp, zoneId)
                .withHour(0)
                .withMinute(0)
                .withSecond(0)
                .toEpochSecond()
    }

    /**
     * Adds calendar days in the zone and keeps the local time, so a step across a daylight-saving
     * change can differ from days times 86400 seconds.
     */
    fun getPlusDays(timestamp: Long,
                    zoneId: ZoneId,
                    days: Long = 1): Long {
        return getZonedDateTimeSec(timestamp, zoneId)
            .plusDays(days)
            .toEpochSecond()
    }

    fun getStartOfHour(zonedDateTime: ZonedDateTime): ZonedDateTime {
        return zonedDateTime.withMinute(0).withSecond(0)
    }

    fun getStartOfHour(timestamp: Long, zoneId: ZoneId): Long {
        return getZonedDateTimeSec(timestamp, zoneId)
                .withMinute(0)
                .withSecond(0)
                .toEpochSecond()
    }

    fun getStartOfMinute(zonedDateTime: ZonedDateTime): ZonedDateTime {
        return zonedDateTime.withSecond(0)
    }

    fun getStartOfMinute(timestamp: Long, zoneId: ZoneId): Long {
        return getZonedDateTimeSec(timestamp, zoneId).withSecond(0).toEpochSecond()
    }
}
