/*
 * Maps each stream quality level to its resolution label, SD or HD.
 */
package com.meltelin.cameras.media

enum class StreamQuality(val resolution: String) {
  STANDARD_VSTREAM("SD"),
  HIGH_VSTREAM("HD")
}
