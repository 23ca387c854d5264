/*
 * Per-interval camera metrics for lux, motion, online, traffic and uptime, each nullable.
 */
package com.meltelin.core_infra.stats.api

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StatsBucket(

    val luxValue: Long?,
    val motion: Long?,
    val online: Long?,
    val rxBytes: Long?,
    val txBytes: Long?,
    val uptime: Long?
) : Parcelable
