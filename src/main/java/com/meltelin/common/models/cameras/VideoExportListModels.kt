/*
 * Bundles a list of VideoExportStatus entries with a list of VideoExport entries; each list
 * defaults to empty.
 */
package com.meltelin.common.models.cameras

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class VideoExportListModels(val userVideoExportStatus: List<VideoExportStatus> = emptyList(),
                                 val videoExports: List<VideoExport> = emptyList()) : Parcelable
