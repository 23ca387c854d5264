/*
 * Converts epoch times in milliseconds or seconds, calendar fields and `LocalDate` values into
 * threeten `LocalDate`/`ZonedDateTime` values, cuts them down to day, hour or minute boundaries,
 * and formats elapsed time as localized "ago" text. The object keeps no state, and no method
 * depends on another having been called first. The "now"-based methods read the system clock on
 * every call, so two calls a moment apart can give different results. Some methods take epoch
 * seconds and others take milliseconds, which is why `toTimeSec` is used to bridge the two.
 */
package com.meltelin.core_infra.util

import android.content.Context
import android.content.res.Resources

import com.meltelin.core_infra.R
import com.meltelin.core_infra.extensions.time.isSameDay

import java.util.Calendar

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/**
 * Provides helper methods to create and convert [ZonedDateTime]/[LocalDate] values.
 */
object DateTimeUtil {

    /**
     * Month is 1-based (1 = January), and an impossible date such as month 13 throws
     * DateTimeException.
     */
    fun getLocalDate(year: Int, month: Int, dayOfMonth: Int): LocalDate = LocalDate.of(year, month, dayOfMonth)

    /**
     * Resolves the date in the device's default zone, so the same millis can give different dates
     * on devices set to different zones.
     */
    fun getLocalDate(timeInMillis: Long): LocalDate {
        return Instant.ofEpochMilli(timeInMillis)
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
    }

    fun getZonedDateTime(year: Int, month: Int, dayOfMonth: Int, zoneId: ZoneId): ZonedDateTime {
        // Pins the time to 00:00:00.000 of that day in the given zone.
        return ZonedDateTime.of(year, month, dayOfMonth, 0, 0, 0, 0, zoneId)
    }

    fun getZonedDateTime(timeInMillis: Long, zoneId: ZoneId): ZonedDateTime {
        return ZonedDateTime.ofInstant(Instant.ofEpochMilli(timeInMillis), zoneId)
    }

    /**
     * Uses the device zone unless one is passed, and gives the same result as
     * getZonedDateTimeWithSeconds.
     */
    fun getZonedDateTimeSec(timeSec: Long, zoneId: ZoneId = ZoneId.systemDefault()): ZonedDateTime =
        ZonedDateTime.ofInstant(Instant.ofEpochSecond(timeSec), zoneId)

    fun getZonedDateTimeNow(zoneId: ZoneId): ZonedDateTime {
        return ZonedDateTime.now(zoneId)
    }

    /**
     * Goes back the given number of hours and then truncates, so at 14:37:12 with the default of 1
     * this returns 13:00:00.000.
     */
    fun getPastTopHour(zoneId: ZoneId, hoursAgo: Long = 1L): ZonedDateTime {
        return ZonedDateTime.now(zoneId)
            .minusHours(hoursAgo)
            .withMinute(0)
            .withSecond(0)
            .withNano(0)
    }

    /**
     * Gives the start of the previous calendar day in the zone, so at 09:15 it returns
     * 00:00:00.000 of yesterday.
     */
    fun getZonedYesterdayMidnight(zoneId: ZoneId): ZonedDateTime {
        return ZonedDateTime.now(zoneId)
            .minusDays(1)
            .withHour(0)
            .withMinute(0)
            .withSecond(0)
            .withNano(0)
    }

    fun getZonedDateTime(localDate: LocalDate, zoneId: ZoneId): ZonedDateTime {
        // Unpacks the date into fields so it can reuse the midnight overload above.
        return getZonedDateTime(localDate.year, localDate.month.value, localDate.dayOfMonth, zoneId)
    }

    fun getZonedDateTimeWithSeconds(timestamp: Long, zoneId: ZoneId): ZonedDateTime {
        return Instant.ofEpochSecond(timestamp).atZone(zoneId)
    }

    fun getStartOfDay(zonedDateTime: ZonedDateTime): ZonedDateTime {
        return zonedDateTime.withHour(0).withMinute(0).withSecond(0)
    }

    fun getEndOfDay(zonedDateTime: ZonedDateTime): ZonedDateTime {
        // Moves to the next day's 00:00:00 and then steps back one second, so 15:20 gives 23:59:59
        // of the same day.
        return zonedDateTime.plusDays(1).withHour(0).withMinute(0).withSecond(0).minusSeconds(1)
    }

    fun getStartOfHour(zonedDateTime: ZonedDateTime): ZonedDateTime {
        return zonedDateTime.withMinute(0).withSecond(0)
    }

    fun getStartOfHour(timestamp: Long, zoneId: ZoneId): Long {
        // Takes epoch seconds and returns epoch seconds, so in UTC 3725 (01:02:05) becomes 3600.
        return getZonedDateTimeSec(timestamp, zoneId).withMinute(0).withSecond(0).toEpochSecond()
    }

    fun getStartOfMinute(zonedDateTime: ZonedDateTime): ZonedDateTime {
        return zonedDateTime.withSecond(0)
    }

    fun getEndOfMinute(zonedDateTime: ZonedDateTime): ZonedDateTime {
        // Returns the first second of the next minute rather than the last second of this one, so
        // 10:15:42 gives 10:16:00.
        return zonedDateTime.plusMinutes(1).withSecond(0)
    }

    fun getTimeAgoShortWithMillis(context: Context, time: Long): String = getTimeAgoShort(context, time.toTimeSec())

    fun getTimeAgoShort(context: Context, time: Long): String {
        // `time` must be in epoch seconds, because now is converted to seconds before the
        // subtraction.
        val timeDiff = System.currentTimeMillis().toTimeSec() - time
        return when {
            // A time in the future makes timeDiff negative, so it also lands in this branch and
            // shows a zero or negative minute count.
            timeDiff < TimeConstants.ONE_HOUR_IN_SEC -> {
                // Integer division truncates, so for example 5400 s goes to the hour branch and
                // shows 1 hour, not 1.5.
                val minutesAgo = timeDiff / TimeConstants.ONE_MINUTE_IN_SEC
                context.getString(R.string.minutes_ago_short, minutesAgo)
            }
            timeDiff < TimeConstants.ONE_DAY_IN_SEC -> {
                val hoursAgo = timeDiff / TimeConstants.ONE_HOUR_IN_SEC
                context.getString(R.string.hours_ago_short, hoursAgo)
            }
            else -> {
                val daysAgo = timeDiff / TimeConstants.ONE_DAY_IN_SEC
                context.getString(R.string.days_ago_short, daysAgo)
            }
        }
    }

    fun getTimeAgo(resources: Resources, timeInMillis: Long): String {
        val timeDiff = System.currentTimeMillis() - timeInMillis
        return when {
            timeDiff < TimeConstants.ONE_HOUR_IN_MILLIS -> {
                val minutesAgo = timeDiff / TimeConstants.ONE_MINUTE_IN_MILLIS
                // The Int count picks the plural form, and the Long is the value passed to the
                // format string.
                resources.getQuantityString(R.plurals.Time_minutes, minutesAgo.toInt(), minutesAgo)
            }
            timeDiff < TimeConstants.ONE_DAY_IN_MILLIS -> {
                val hoursAgo = timeDiff / TimeConstants.ONE_HOUR_IN_MILLIS
                resources.getQuantityString(R.plurals.Time_hours, hoursAgo.toInt(), hoursAgo)
            }
            else -> {
                val daysAgo = timeDiff / TimeConstants.ONE_DAY_IN_MILLIS
                resources.getQuantityString(R.plurals.Time_days, daysAgo.toInt(), daysAgo)
            }
        }
    }

    fun getHourAgo(timeInMillis: Long): Long {
        val timeDiff = System.currentTimeMillis() - timeInMillis
        // Whole hours elapsed, truncated, so 119 minutes gives 1.
        return timeDiff / TimeConstants.ONE_HOUR_IN_MILLIS
    }

    /**
     * Returns minutes ago if it's less than an hour, null if it's more than an hour
     */
    fun getMinutesAgo(timeInMillis: Long): String? {
        val timeDiff = System.currentTimeMillis() - timeInMillis
        // The result is built in code as "<n>m ago" rather than taken from string resources.
        return if (timeDiff < TimeConstants.ONE_HOUR_IN_MILLIS) {
            val minutesAgo = timeDiff / TimeConstants.ONE_MINUTE_IN_MILLIS
            "${minutesAgo}m ago"
        } else {
            null
        }
    }

    fun setDateFromCalendar(zonedDateTime: ZonedDateTime, calendar: Calendar): ZonedDateTime {
        // Calendar.MONTH is 0-based, hence the +1, while the time of day and zone come from
        // zonedDateTime unchanged.
        return zonedDateTime
            .withYear(calendar[Calendar.YEAR])
            .withMonth(calendar[Calendar.MONTH] + 1)
            .withDayOfMonth(calendar[Calendar.DAY_OF_MONTH])
    }

    /**
     * Returns a formatted range in local time: times if both fall on the same day, dates otherwise
     * @param startTimeSec Start of the timestamp in seconds (not millis)
     * @param endTimeSec End of the timestamp in seconds (not millis)
     */
    fun getCalendarText(startTimeSec: Long, endTimeSec: Long): String {
        val builder = StringBuilder()
        // Both ends are resolved in the device's default zone.
        val start = getZonedDateTimeSec(startTimeSec)
        val end = getZonedDateTimeSec(endTimeSec)
        // On the same day only the times are shown (for example "9:00 AM - 10:30 AM"), and
        // otherwise only the medium-style dates.
        val dateFormatter = if (start.isSameDay(end)) {
            DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
        } else {
            DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
        }
        builder.append(start.format(dateFormatter))
            .append(" - ")
            .append(end.format(dateFormatter))
        return builder.toString()
    }
}
