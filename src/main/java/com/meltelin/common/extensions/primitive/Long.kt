/*
 * Turns Long counts into text for file sizes and durations, and into calendar days. millisToTime
 * truncates to whole seconds and hands off to secondsToTime, which builds its text from plural
 * resources that the Context supplies.
 */
package com.meltelin.common.extensions.primitive

import android.content.Context
import com.meltelin.common.CalendarConsts
import com.meltelin.common.R
import com.meltelin.common.SizeConstants
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

private const val MS_PER_DAY = CalendarConsts.ONE_DAY

fun Long.toFileSize(maximumFractionDigits: Int = 3): String {
    // Advance to the largest unit whose next threshold is not below the size
    var i = 0
    while (SizeConstants.THRESHOLD[i + 1] < this) {
        i++
    }
    val format = DecimalFormat()
    format.maximumFractionDigits = maximumFractionDigits
    // Divides by the chosen unit's threshold and appends the UNITS entry at the same index, so the
    // two arrays must line up.
    return format.format(this / SizeConstants.THRESHOLD[i]) + " " + SizeConstants.UNITS[i]
}

/**
 * Values below ONE_SECOND, negatives included, give the less-than-a-second text.
 */
fun Long.millisToTime(context: Context, shorten: Boolean, alwaysShowSeconds: Boolean = false): String {
    return if (this >= CalendarConsts.ONE_SECOND) {
        (this / CalendarConsts.ONE_SECOND).secondsToTime(context, shorten, alwaysShowSeconds)
    } else {
        context.getString(R.string.duration_less_than_sec)
    }
}

fun Long.secondsToTime(context: Context, shorten: Boolean = true, alwaysShowSeconds: Boolean = false): String {
    val hours = TimeUnit.SECONDS.toHours(this).toInt()
    val minutes = TimeUnit.SECONDS.toMinutes(this).toInt()
    val stringBuilder = StringBuilder()
    if (hours > 0) {
        stringBuilder.append(context.resources.getQuantityString(R.plurals.Time_hours, hours, hours))
    }
    val minutesRemaining = minutes % 60
    if (minutesRemaining > 0) {
        val minutesRes = if (shorten) R.plurals.Time_minutes_short else R.plurals.Time_minutes
        val minutesText = context.resources.getQuantityString(minutesRes, minutesRemaining, minutesRemaining)
        if (minutes > 60) {
            stringBuilder.append(" ")
        }
        stringBuilder.append(minutesText)
    }
    val secondsRemaining = (this % 60).toInt()
    // Seconds show under a minute, when requested and nonzero, or when nonzero with no hours. For
    // example, 3725 gives hours, a space and 2 minutes with no seconds; 90 gives 1 minute, a space
    // and 30 seconds; 0 gives zero seconds.
    if (this < 60 || alwaysShowSeconds && secondsRemaining > 0 || secondsRemaining > 0 && hours <= 0) {
        val secondsRes = if (shorten) R.plurals.Time_seconds_short else R.plurals.Time_seconds
        val secondsText = context.resources.getQuantityString(secondsRes, secondsRemaining, secondsRemaining)
        if (this > 60) {
            stringBuilder.append(" ")
        }
        stringBuilder.append(secondsText)
    }
    return stringBuilder.toString()
}

/**
 * Compares whole-day counts by integer division, so day edges fall on multiples of MS_PER_DAY from
 * the epoch, whatever the local zone.
 */
fun Long.isSameDay(other: Long) = this / MS_PER_DAY == other / MS_PER_DAY

fun Long.epochMillisToLocalDate(zoneId: ZoneId): LocalDate {
    return Instant.ofEpochMilli(this).atZone(zoneId).toLocalDate()
}
