/*
 * Moshi JSON and Parcelable form of a commissioning result, holding only deviceId.
 */
package com.meltelin.core_infra.sensors.api

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class SensorCommissionResponse(val deviceId: String) : Parcelable
