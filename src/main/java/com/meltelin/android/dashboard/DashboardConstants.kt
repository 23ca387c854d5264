package com.meltelin.android.dashboard

/**
 * This Kotlin class, named DashboardConstants, contains a set of integer constants that are used in
 * dashboard functionality. Each constant represents a specific value or setting that is used to
 * manage the dashboard's appearance or behavior.
 *
 */
object DashboardConstants {
  /**
   * Total number of spans in a row; the SPAN_N_ACROSS values are the spans an item takes so that N
   * items fit across the row.
   */
  const val SPAN_SIZE = 6
  /**
   * With 6 spans per row, one, two or three items across take 6, 3 and 2 spans, with no remainder.
   */
  const val SPAN_1_ACROSS = SPAN_SIZE
  const val SPAN_2_ACROSS = SPAN_SIZE / 2
  const val SPAN_3_ACROSS = SPAN_SIZE / 3

  /**
   * Default number of strides a time range is split into.
   */
  const val STRIDE_SECTIONS = 24
}
