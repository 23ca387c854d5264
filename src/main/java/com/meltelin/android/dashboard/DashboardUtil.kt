package com.meltelin.android.dashboard

import com.meltelin.android.dashboard.models.TimeInterval
import com.meltelin.core_infra.util.rounded
import com.meltelin.core_infra.util.toTimeSec

/**
 * This object contains utility functions for calculating time ranges and intervals relevant to
 * dashboard functionality.
 *
 */
object DashboardUtil {

  /**
   * Calculates and returns the TimeRange object for a given TimeInterval.
   *
   * @param timeInterval The TimeInterval representing the duration of an interval.
   * @param from Optional parameter specifying the starting point. If not provided, the current time
   *             is used.
   * @param sectionCount The number of sections the interval will be divided into (default is 24).
   * @return A TimeRange object containing information about the interval, stride, begin time, and
   *         end time.
   */
  fun getTimeRange(
      timeInterval: TimeInterval,
      from: Long = (System.currentTimeMillis()).toTimeSec(),
      sectionCount: Int = DashboardConstants.STRIDE_SECTIONS
  ): TimeRange {
    // Integer division: for HOURS_4 this gives 14400 / 24 = 600 seconds per stride. A sectionCount
    // of zero throws ArithmeticException.
    val stride = timeInterval.duration / sectionCount
    val end = from.rounded(stride)
    // begin is taken from end, not from from, so the range width depends on the interval duration
    // and the stride alone.
    val begin = end - timeInterval.duration.rounded(stride)
    return TimeRange(timeInterval, stride, begin, end)
  }

  /**
   * A data class representing a time range with a specified time interval, stride, begin time, and
   * end time.
   *
   * @param timeInterval The TimeInterval representing the duration of the interval.
   * @param stride The stride of the interval, indicating the time intervals between data points.
   * @param begin The beginning of the time range.
   * @param end The end of the time range.
   */
  data class TimeRange(
      val timeInterval: TimeInterval,
      val stride: Long,
      val begin: Long,
      val end: Long
  )
}
