package com.meltelin.android.sensor.view

import android.content.Context
import androidx.annotation.StringRes
import com.meltelin.android.R
import com.meltelin.core_infra.util.DateTimeUtil
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import org.threeten.bp.temporal.ChronoUnit

/**
 * Time span a quarter of a graph cell shows. A cell holds [SensorGraphView.DATA_COUNT_PER_STRIDE]
 * data points per span, so one data point covers [stride] seconds.
 */
enum class SensorGraphScale(
    val scaleInTimeSec: Long,
    @StringRes private val titleRes: Int,
    @StringRes private val shortTitleRes: Int,
    /**
     * Formats the time under each tick of the graph.
     */
    val timeFormatter: DateTimeFormatter,
    /**
     * Haptic feedback while scrolling follows day changes instead of hour changes.
     */
    val hapticFeedbackDay: Boolean,
) {
    ONE_HOUR(3600L, R.string.sensor_graph_scale_one_hour, R.string.sensor_graph_scale_one_hour_short, hourFormatter(), false),
    SIX_HOURS(21600L, R.string.sensor_graph_scale_six_hours, R.string.sensor_graph_scale_six_hours_short, hourFormatter(), false),
    ONE_DAY(86400L, R.string.sensor_graph_scale_one_day, R.string.sensor_graph_scale_one_day_short, hourFormatter(), true),
    ONE_WEEK(604800L, R.string.sensor_graph_scale_one_week, R.string.sensor_graph_scale_one_week_short,
        DateTimeFormatter.ofPattern("EEE d"), true);

    /**
     * Seconds between two data points.
     */
    val stride: Long get() = scaleInTimeSec / SensorGraphView.DATA_COUNT_PER_STRIDE

    /**
     * Seconds the timeline may scroll from the last thumbnail prefetch before the next one: half the
     * scale's span.
     */
    val prefetchInterval: Long get() = scaleInTimeSec / 2

    fun toString(context: Context): String = context.getString(titleRes)

    fun toShortString(context: Context): String = context.getString(shortTitleRes)

    /**
     * The start, in the given zone, of the span that holds [timeSec]: the start of its day for
     * scales of a day or more, else the start of its hour, six hours, ... counted from midnight.
     */
    fun getAdjustedTime(timeSec: Long, zoneId: ZoneId): Long {
        val dayStart = DateTimeUtil.getZonedDateTimeSec(timeSec, zoneId).truncatedTo(ChronoUnit.DAYS).toEpochSecond()
        if (scaleInTimeSec >= ONE_DAY.scaleInTimeSec) return dayStart
        return dayStart + (timeSec - dayStart) / scaleInTimeSec * scaleInTimeSec
    }

    companion object {
        val DEFAULT_SCALE = ONE_DAY

        val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE, MMM d")

        /**
         * Formats the time at the graph's marker.
         */
        val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.MEDIUM)

        /**
         * A stored span that no scale has any more gives the default scale.
         */
        fun getScaleByTimeSec(scaleInTimeSec: Long): SensorGraphScale =
            values().firstOrNull { it.scaleInTimeSec == scaleInTimeSec } ?: DEFAULT_SCALE
    }
}

private fun hourFormatter() = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
