package com.meltelin.common.models.cameras

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * An absent videoExports key yields an empty list rather than null.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class VideoExportModels(val videoExports: List<VideoExport> = emptyList()) : Parcelable
