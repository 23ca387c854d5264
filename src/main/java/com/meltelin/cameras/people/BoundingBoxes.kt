/*
 * Holds person as a list of integer lists, for Moshi JSON and Android parcels.
 */
package com.meltelin.cameras.people

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class BoundingBoxes @JvmOverloads constructor(
        val person: List<List<Int>> = emptyList()
) : Parcelable
