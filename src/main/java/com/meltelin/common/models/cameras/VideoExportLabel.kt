/*
 * Pairs a video export id with a text label; both default to empty strings.
 */
package com.meltelin.common.models.cameras

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class VideoExportLabel(val videoExportId: String = "", val label: String = "") : Parcelable
