/*
 * Holds optional camera, person, time-window and image-quality criteria, and can travel both as
 * JSON through a Moshi adapter and as an Android Parcelable. The parcel layout is fixed: the two
 * string lists come first. Each nullable number then follows as an int presence flag, with the
 * value written only when the flag is 1. writeToParcel and CREATOR must therefore read and write
 * in exactly the same order.
 */
package com.meltelin.core_infra.identity.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdentityHyperzoomFilter(
    var cameraIds: List<String>? = null,
    var personIds: List<String>? = null,
    var startTimeSec: Long? = null,
    var endTimeSec: Long? = null,
    var profileImageQualityThreshold: Float? = null,
) : Parcelable {

    override fun describeContents(): Int { return 0 }

    /**
     * The field order here must match createFromParcel exactly, because a parcel carries no field
     * names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(cameraIds)
        parcel.writeStringList(personIds)

        // A primitive long cannot hold null, so a 0/1 flag comes first. For example, a null
        // startTimeSec writes only 0, while 42 writes 1 and then 42.
        startTimeSec?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        endTimeSec?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        profileImageQualityThreshold?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: parcel.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IdentityHyperzoomFilter> {
            // Fields are read back in write order. A 0 flag consumes no value, so the next read
            // starts at the following field's flag.
            override fun createFromParcel(parcel: Parcel) =
                IdentityHyperzoomFilter(
                    cameraIds = parcel.createStringArrayList(),
                    personIds = parcel.createStringArrayList(),
                    startTimeSec = if (parcel.readInt() != 0) parcel.readLong() else null,
                    endTimeSec = if (parcel.readInt() != 0) parcel.readLong() else null,
                    profileImageQualityThreshold = if (parcel.readInt() != 0) parcel.readFloat() else null,
                )

            override fun newArray(size: Int) = arrayOfNulls<IdentityHyperzoomFilter?>(size)
        }
    }
}
