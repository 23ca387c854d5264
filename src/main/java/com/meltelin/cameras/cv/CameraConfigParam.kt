/*
 * Holds one named string setting for one camera, readable from JSON and passable between Android
 * components as a Parcelable.
 */
package com.meltelin.cameras.cv

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class CameraConfigParam(
    val cacheId: String,
    val cameraId: String,
    val paramName: String,
    val paramValue: String
) : Parcelable
