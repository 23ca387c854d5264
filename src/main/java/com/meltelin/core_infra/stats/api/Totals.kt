/*
 * Carries the same six nullable Long metrics as StatsBucket, as a separate Parcelable type.
 */
package com.meltelin.core_infra.stats.api

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Totals(

    val luxValue: Long?,
    val motion: Long?,
    val online: Long?,
    val rxBytes: Long?,
    val txBytes: Long?,
    val uptime: Long?
) : Parcelable
