package com.meltelin.android.dashboard.models

/**
 * An enum representing the sorting order options.
 *
 * ASCENDING: Sort in ascending order. DESCENDING: Sort in descending order.
 */
enum class SortOrder {
  /**
   * Sort in ascending order.
   */
  ASCENDING,

  /**
   * Sort in descending order.
   */
  DESCENDING
}
