package com.meltelin.common.models.cameras

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Model for available recording time range for a video quality
 *
 * @property newestTimeSeconds most recent timestamp recording is available
 * @property oldestTimeSeconds oldest timestamp recording is available
 *
 */
@JsonClass(generateAdapter = true)
data class AvailableVideoRange(
    @Json(name = "newest") val newestTimeSeconds: Long = -1,
    @Json(name = "oldest") val oldestTimeSeconds: Long = -1
    ) : Parcelable {
    companion object CREATOR : Parcelable.Creator<AvailableVideoRange> {
        override fun createFromParcel(parcel: Parcel): AvailableVideoRange {
            // Kotlin evaluates arguments left to right, so the first long read becomes
            // newestTimeSeconds, matching writeToParcel's order.
            return AvailableVideoRange(parcel.readLong(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<AvailableVideoRange?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The -1 default for a key missing from JSON is written like any other value, so it survives
     * the parcel unchanged.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(newestTimeSeconds)
        parcel.writeLong(oldestTimeSeconds)
    }


}
