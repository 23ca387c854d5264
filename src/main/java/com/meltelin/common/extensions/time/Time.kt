package com.meltelin.common.extensions.time

import android.content.Context
import android.text.format.DateFormat
import com.meltelin.common.extensions.primitive.millisToTime
import com.meltelin.common.extensions.primitive.secondsToTime
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

/** Compares against today in this value's own zone. */
fun ZonedDateTime.isToday() = toLocalDate().isEqual(LocalDate.now(zone))

fun ZonedDateTime.isYesterday() = toLocalDate().isEqual(LocalDate.now(zone).minusDays(1))

/** Compares against today in the device's zone. */
fun Date.isToday() = isSameDay(Calendar.getInstance())

fun Date.isYesterday() = isSameDay(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) })

private fun Date.isSameDay(day: Calendar): Boolean {
    val date = Calendar.getInstance().apply { time = this@isSameDay }
    return date.get(Calendar.YEAR) == day.get(Calendar.YEAR) &&
        date.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)
}

private fun Date.format(context: Context, pattern12: String, pattern24: String, timeZone: TimeZone?): String {
    val pattern = if (DateFormat.is24HourFormat(context)) pattern24 else pattern12
    return SimpleDateFormat(pattern, Locale.getDefault())
        .apply { if (timeZone != null) this.timeZone = timeZone }
        .format(this)
}

/**
 * Time of day with seconds ("3:04:05 PM", or "15:04:05" in 24-hour mode), in [timeZone] or the
 * device's zone, followed by the zone's short name when [showTimeZone] is set.
 */
fun Date.formatTimeWithSecs(context: Context, timeZone: TimeZone?, showTimeZone: Boolean): String =
    if (showTimeZone) format(context, "h:mm:ss a z", "HH:mm:ss z", timeZone)
    else format(context, "h:mm:ss a", "HH:mm:ss", timeZone)

/** Start of an archive: date and time of day in the camera's zone, e.g. "Mar 4, 2021 3:04 PM". */
fun Date.formatTimeAsArchive(context: Context, timeZone: TimeZone): String =
    format(context, "MMM d, yyyy h:mm a", "MMM d, yyyy HH:mm", timeZone)

/** Long form, e.g. "1 hour 2 minutes". */
fun Duration.toFormattedString(context: Context): String = toMillis().millisToTime(context, shorten = false)

/** Short form, e.g. "1 hour 2 min". */
fun Duration.toShortString(context: Context): String = seconds.secondsToTime(context, shorten = true)
