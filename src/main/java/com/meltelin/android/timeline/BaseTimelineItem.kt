package com.meltelin.android.timeline

import com.meltelin.core_ui.recycler.AdapterItem

import org.threeten.bp.ZoneId

/**
 * represents a block (with start and end timestamp) of "video" on the timeline at a speed , usually
 * graphically in the form of block of colour where the left and right end represent the start
 * and end time
 */
abstract class BaseTimelineItem : AdapterItem {
  val cameraId: String
  val timeZone: ZoneId?

  val startTimestamp: Long
  val duration: Long
  /**
   * isSelected is the only mutable field; the rest are fixed at construction.
   */
  var isSelected: Boolean

  protected constructor(
      viewHolderType: Int,
      cameraId: String,
      startTimestamp: Long,
      duration: Long,
      timeZone: ZoneId?,
      isSelected: Boolean = false
  ) : super(viewHolderType) {
    this.cameraId = cameraId
    this.startTimestamp = startTimestamp
    this.duration = duration
    this.timeZone = timeZone
    this.isSelected = isSelected
  }

  /** whether [timestamp] falls within the start and end of this item */
  operator fun contains(timestamp: Long) =
      startTimestamp <= timestamp && startTimestamp + duration > timestamp
}
