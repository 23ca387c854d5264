package com.meltelin.cameras.people

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * An absent person field deserializes to an empty list by default.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Confidences @JvmOverloads constructor(
        val person: List<Float> = emptyList()
) : Parcelable
