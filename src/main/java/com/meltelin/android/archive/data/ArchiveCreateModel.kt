/*
 * Carries four Long time values between Android components through a Parcel, so writeToParcel and
 * CREATOR must handle the fields in the same order.
 */
package com.meltelin.android.archive.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Any time not passed in defaults to -1.
 */
data class ArchiveCreateModel(var startTime: Long = -1,
                              var endTime: Long = -1,
                              var videoStartTime: Long = -1,
                              var videoEndTime: Long = -1): Parcelable {

    override fun describeContents() = 0

    /**
     * Writes startTime, endTime, videoStartTime and videoEndTime, in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(startTime)
        dest.writeLong(endTime)
        dest.writeLong(videoStartTime)
        dest.writeLong(videoEndTime)
    }

    companion object CREATOR : Parcelable.Creator<ArchiveCreateModel> {
        /**
         * Reads the four longs by position into the constructor, so this order must match
         * writeToParcel or values land in the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel): ArchiveCreateModel =
            ArchiveCreateModel(parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong())

        override fun newArray(size: Int) = arrayOfNulls<ArchiveCreateModel>(size)
    }
}
