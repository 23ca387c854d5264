package com.meltelin.android.timeline

/**
 * Simple callback to get the current timestamp being watched.
 */
interface TimestampCallback {
  /**
   * May return null, so callers must handle a missing timestamp.
   */
  fun currentTimestamp(): Long?
}
