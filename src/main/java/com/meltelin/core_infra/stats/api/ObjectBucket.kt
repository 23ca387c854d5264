/*
 * Nullable person, car and truck counts for one bucket, made Parcelable through @Parcelize.
 */
package com.meltelin.core_infra.stats.api

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ObjectBucket(

    val person: Int?,
    val car: Int?,
    val truck: Int?
) : Parcelable
