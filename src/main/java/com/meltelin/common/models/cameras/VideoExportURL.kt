package com.meltelin.common.models.cameras

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Model for the video export url response.
 *
 * @property[url] String representation of the video export url.
 */
@JsonClass(generateAdapter = true)
data class VideoExportURL(

    /**
     * The url of the video export
     */
    val url : String = ""

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel order must match createFromParcel, which reads this single string back.
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<VideoExportURL> {
        override fun createFromParcel(parcel: Parcel): VideoExportURL {
            // The !! holds because writeToParcel always writes the non-null url.
            return VideoExportURL(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<VideoExportURL?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android reads the static CREATOR field by reflection, so it must be a real JVM field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VideoExportURL> = Creator()
    }

}
