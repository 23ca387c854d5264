/*
 * A Parcelable, JSON-mapped request naming a camera, a label and startBefore/endAfter Long values;
 * every field has a default, so JSON may omit any of them.
 */
package com.meltelin.common.models.cameras

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class CreateVideoExport(
    val cameraId: String = "",
    val label: String = "",
    val startBefore: Long = 0,
    val endAfter: Long = 0,
) : Parcelable
