/*
 * Parcelable, Moshi-parsed holder for a camera's site name.
 */
package com.meltelin.android.events.notifications.api

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.android.parcel.Parcelize

/**
 * A missing site key in JSON becomes an empty string.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class CameraInfo(
    val site: String = ""
): Parcelable
