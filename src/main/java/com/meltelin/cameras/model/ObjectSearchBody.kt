/*
 * Request body for an object search over one camera's time window, read from JSON by a
 * Moshi-generated adapter and passed as a Parcel; labels defaults to the single label of
 * ObjectSearchLabel.PERSON.
 */
package com.meltelin.cameras.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ObjectSearchBody(val cameraId: String, val startTimeSec: Long, val endTimeSec: Long, val getNumDetected: Boolean, val labels: List<String> = listOf(ObjectSearchLabel.PERSON.label)) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ObjectSearchBody> {
            override fun createFromParcel(parcel: Parcel): ObjectSearchBody {
                return ObjectSearchBody(
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<ObjectSearchBody?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cameraId)
        dest.writeLong(startTimeSec)
        dest.writeLong(endTimeSec)
        // The Boolean travels as an int, 1 for true and 0 for false, and the creator treats any
        // nonzero value as true.
        dest.writeInt(if (getNumDetected) 1 else 0)
        dest.writeStringList(labels)
    }

}
