/*
 * Wraps object-count buckets keyed by Long; ObjectStatsResponseJsonAdapter decodes it and requires
 * the buckets key.
 */
package com.meltelin.core_infra.stats.api

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

import com.squareup.moshi.JsonClass

@Parcelize
@JsonClass(generateAdapter = true)
data class ObjectStatsResponse(

    val buckets: Map<Long, ObjectBucket>
) : Parcelable
