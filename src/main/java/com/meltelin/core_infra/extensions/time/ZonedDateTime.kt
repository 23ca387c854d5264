/*
 * Adds calendar checks to ZonedDateTime, with today and yesterday judged in the value's own zone,
 * plus epoch millis, same-day and midnight tests.
 */
package com.meltelin.core_infra.extensions.time

import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

/**
 * Epoch milliseconds of this instant
 */
fun ZonedDateTime.toEpochMillis(): Long {
    return this.toInstant().toEpochMilli()
}

fun ZonedDateTime.isToday() = this.toLocalDate().isEqual(LocalDate.now(this.zone))

fun ZonedDateTime.isYesterday() = this.toLocalDate().isEqual(LocalDate.now(this.zone).minusDays(1))

/**
 * Compares calendar fields only, each in its own zone, so equal instants in different zones can
 * count as different days.
 */
fun ZonedDateTime.isSameDay(other: ZonedDateTime) =
    year == other.year && monthValue == other.monthValue && dayOfMonth == other.dayOfMonth

fun ZonedDateTime.isMidnight() = hour == 0 && minute == 0 && second == 0
