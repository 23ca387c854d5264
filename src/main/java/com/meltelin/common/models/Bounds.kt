/*
 * Holds a box given by four optional compass edges that can be read from JSON and passed between
 * Android components.
 */
package com.meltelin.common.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Bounds(
    val east: Double? = null,
    val north: Double? = null,
    val south: Double? = null,
    val west: Double? = null
) : Parcelable {
    /**
     * An absent edge reads as 0.0 instead of throwing.
     */
    fun requireWest() = west ?: 0.0
    fun requireEast() = east ?: 0.0
    fun requireNorth() = north ?: 0.0
    fun requireSouth() = south ?: 0.0
}
