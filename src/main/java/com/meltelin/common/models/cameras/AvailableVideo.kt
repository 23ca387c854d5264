/*
 * Carries three recording time ranges, under the JSON keys audio, high and low, each defaulting to
 * a range of -1 values when its key is absent, and sends them through an Android Parcel as those
 * three ranges in a fixed order.
 */
package com.meltelin.common.models.cameras

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailableVideo(
    @Json(name = "audio") val audioRange: AvailableVideoRange = AvailableVideoRange(),
    @Json(name = "high") val highQualityRange: AvailableVideoRange = AvailableVideoRange(),
    @Json(name = "low") val lowQualityRange: AvailableVideoRange = AvailableVideoRange()
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<AvailableVideo> {
        override fun createFromParcel(parcel: Parcel): AvailableVideo {
            return AvailableVideo(
                AvailableVideoRange.createFromParcel(parcel),
                AvailableVideoRange.createFromParcel(parcel),
                AvailableVideoRange.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<AvailableVideo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Puts six longs, newest then oldest for audio, high and low in turn; createFromParcel reads
     * them back in this same order, so the two must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        audioRange.writeToParcel(parcel, 0)
        highQualityRange.writeToParcel(parcel, 0)
        lowQualityRange.writeToParcel(parcel, 0)
    }
}
