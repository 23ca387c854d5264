package com.meltelin.common.helpers

import com.squareup.moshi.FromJson

/** Adapter for a Moshi that will default the value to 0 if value is null
 */
object DefaultIntAdapter {
  /**
   * A null JSON value is read as 0, so a null and a real 0 look the same.
   */
  @FromJson
  fun fromJson(@Nullable jsonInt: Int?): Int {
    return jsonInt ?: 0
  }
}
