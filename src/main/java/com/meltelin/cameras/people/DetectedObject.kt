/*
 * Holds one detection record with scores, camera, location and time. Every field has a default, so
 * JSON with missing keys still builds an object.
 */
package com.meltelin.cameras.people

import android.os.Parcelable
import com.meltelin.common.CalendarConsts
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class DetectedObject(
        val backpackConfidence: Double = 0.0,
        val cameraId: String = "",
        val genderConfidences: Double = 0.0,
        val location: String = "",
        val lowerScore: Double = 0.0,
        val score: Double = 0.0,
        val timeSec: Long = 0L,
        val upperScore: Double = 0.0,
        val timeMsPersonIdx: String? = null,
        val samePersonAs: String? = null
) : Parcelable {
    /**
     * Left out of the parcel and recomputed from timeSec whenever the object is rebuilt.
     */
    @IgnoredOnParcel
    val timeMillis = timeSec * CalendarConsts.ONE_SECOND
}
