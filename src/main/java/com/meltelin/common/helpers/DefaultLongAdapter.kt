package com.meltelin.common.helpers

import com.squareup.moshi.FromJson

/** Adapter for a Moshi that will default the value to -1 if value is null
 */
object DefaultLongAdapter {
  /**
   * A null JSON value is read as -1, so a real -1 and a null look the same.
   */
  @FromJson
  fun fromJson(@Nullable jsonLong: Long?): Long {
    return jsonLong ?: -1
  }
}
