/*
 * Holds a face image's id, URL and quality score, which can be read from and written to JSON
 * through Moshi and passed in a Parcel; missing values default to empty strings and a quality of
 * -1.
 */
package com.meltelin.core_infra.identity.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileImage (
        val identityFaceId: String = "",
        val identityFaceUrl: String = "",
        val identityFaceQuality: Float = -1F
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(identityFaceId)
        writeString(identityFaceUrl)
        writeFloat(identityFaceQuality)
    }

    companion object CREATOR : Parcelable.Creator<ProfileImage> {
        /**
         * Reads the fields in the same order writeToParcel writes them, and the !! holds because
         * only non-null strings are ever written.
         */
        override fun createFromParcel(parcel: Parcel): ProfileImage = with(parcel) {
            ProfileImage(
                    identityFaceId = readString()!!,
                    identityFaceUrl = readString()!!,
                    identityFaceQuality = readFloat()
            )
        }

        override fun newArray(size: Int): Array<ProfileImage?> = arrayOfNulls(size)
    }
}
