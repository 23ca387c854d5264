/*
 * Pairs a camera id with its chosen stream quality, so it can be parcelled between Android
 * components and serialized by a generated Moshi adapter.
 */
package com.meltelin.cameras.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.meltelin.cameras.media.StreamQuality
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PreferredStreamQuality(
  val cameraId: String,
  val streamQuality: StreamQuality
) : Parcelable
