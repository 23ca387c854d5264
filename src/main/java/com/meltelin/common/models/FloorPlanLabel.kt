/*
 * Parcelable, Moshi-serializable label holding an id, text, type and LabelLocation, with
 * empty-string defaults and a default location.
 */
package com.meltelin.common.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class FloorPlanLabel(
    val id: String = "",
    val location: LabelLocation = LabelLocation(),
    val text: String = "",
    val type: String = "",
) : Parcelable
