/*
 * Holds the faces detected by an exemplar upload; Moshi parses it, and it is passed between
 * Android components as a Parcelable. writeToParcel writes a count followed by each face, and
 * Creator reads the count and then that many faces, so both must keep the same order.
 */
package com.meltelin.core_infra.identity.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.meltelin.core_infra.identity.model.DetectedFace

@JsonClass(generateAdapter = true)
data class UploadExemplarResponse(val detectedFaces: List<DetectedFace> = emptyList()) : Parcelable {
    override fun describeContents() = 0

    /**
     * The incoming flags are not forwarded; each face is written with 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with (dest) {
        writeInt(detectedFaces.size)
        detectedFaces.forEach { it.writeToParcel(dest, 0) }
    }

    class Creator : Parcelable.Creator<UploadExemplarResponse> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            val detectedFaces = mutableListOf<DetectedFace>()
            repeat(parcel.readInt()) {
                detectedFaces.add(DetectedFace.CREATOR.createFromParcel(this))
            }
            UploadExemplarResponse(detectedFaces)
        }
        override fun newArray(size: Int)= arrayOfNulls<UploadExemplarResponse>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UploadExemplarResponse> = Creator()
    }
}
