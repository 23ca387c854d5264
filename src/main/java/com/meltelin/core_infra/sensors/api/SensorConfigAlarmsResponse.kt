/*
 * Alarm configuration read from JSON and parcelable: a required list of alert configs, plus users
 * to notify, which is null when absent.
 */
package com.meltelin.core_infra.sensors.api

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class SensorConfigAlarmsResponse(
    val alertConfig: List<SensorAlertConfig>,
    val usersToNotify: List<String>? = null,
) : Parcelable
