package com.meltelin.android.dashboard.models

import android.content.res.Resources

import com.meltelin.android.R

/**
 * Durations are in seconds. Each one divides evenly by 24, giving strides of 600, 1800, 3600,
 * 25200 and 108000 seconds.
 */
enum class TimeInterval(val duration: Long) {
  /**
   * The dashboard time intervals, each with its duration in seconds.
   */
  HOURS_4(14400L) {
    override fun getTimeIntervalText(resources: Resources): String {
      // The number passed to the format string is the display value and must be kept in step with
      // the duration above.
      return resources.getString(R.string.num_hour_shorthand, 4)
    }
  },
  HOURS_12(43200L) {
    override fun getTimeIntervalText(resources: Resources): String {
      return resources.getString(R.string.num_hour_shorthand, 12)
    }
  },
  HOURS_24(86400L) {
    override fun getTimeIntervalText(resources: Resources): String {
      return resources.getString(R.string.num_hour_shorthand, 24)
    }
  },
  DAYS_7(604800L) {
    override fun getTimeIntervalText(resources: Resources): String {
      return resources.getString(R.string.num_day_shorthand, 7)
    }
  },
  DAYS_30(2592000L) {
    override fun getTimeIntervalText(resources: Resources): String {
      return resources.getString(R.string.num_day_shorthand, 30)
    }
  };

  /**
   * Returns the text representation of the time interval based on the provided Resources.
   *
   * @param resources The Resources used for retrieving the text.
   * @return The text representing the time interval.
   */
  abstract fun getTimeIntervalText(resources: Resources): String
}
