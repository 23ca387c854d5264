/*
 * Parcelable flag set; CROWD_DETECTED defaults to true when not supplied.
 */
package com.meltelin.android.events.notifications.api

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class DevFlags(
    val CROWD_DETECTED: Boolean = true,
): Parcelable
