package com.meltelin.cameras.media.mp4sock

import com.squareup.moshi.Json
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

data class Mp4SockData(
  @Json(name = "startTime")
  val startTime: Double?,
) {

  val duration: Duration? get() = startTime?.seconds

  /**
   * Seconds become whole milliseconds, e.g. 1.5 gives 1500; a null startTime stays null.
   */
  val timeMillis: Long? get() = duration?.inWholeMilliseconds

}
