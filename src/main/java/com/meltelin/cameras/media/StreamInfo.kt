/*
 * Holds one stream's id, analytics and open time, with streamPlayMs kept at -1 until playback
 * starts. It also holds the enums for stream state, type, HLS mode, video type and tab.
 */
package com.meltelin.cameras.media

import java.util.UUID

data class StreamInfo(
  val streamId: UUID,
  val streamAnalytics: StreamAnalytics,
  val streamOpenMs: Long,
  var streamPlayMs: Long = -1,
) {
  enum class StreamState {
    OPENED,
    PLAYING,
    STOPPED,
    ENDED,
    STALLED,
  }

  enum class StreamType {
    HLS
  }

  enum class HlsSupportMode {
    MODE_NATIVE
  }

  enum class VideoType(val asString: String) {
    LIVE("live"),
    ARCHIVE("archive"),
    HISTORY("historical")
  }

  enum class TabLocation(val asString: String) {
    HOME("home"),
    EVENTS("events"),
    UNKNOWN("unknown"),
  }
}
