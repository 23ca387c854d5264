package com.meltelin.android.timeline

/**
 * Transition names used by the timeline views.
 */
enum class TimelineTransitionName(val transitionName: String) {
  /**
   * Each entry carries its own transition name string; keep the strings distinct.
   */
  SEEK_BAR("SeekBar"),
  BLINKING_CENTER_LINE("BlinkingCenterLine"),
  TIMESTAMP("Timestamp"),
  PREVIEW_IMAGE("PreviewImage")
}
