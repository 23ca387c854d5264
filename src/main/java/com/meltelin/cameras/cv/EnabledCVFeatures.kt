/*
 * Wraps a list of camera config parameters, empty by default, for JSON and Parcelable use.
 */
package com.meltelin.cameras.cv

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class EnabledCVFeatures(
    val cameraConfigParams: List<CameraConfigParam> = listOf(),
) : Parcelable
