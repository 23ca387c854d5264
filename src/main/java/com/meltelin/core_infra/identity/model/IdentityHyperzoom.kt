/*
 * Holds an entity id, camera id, millisecond timestamp, image URL and a nested SimilarIdentity. It
 * is JSON-annotated and parceled as four primitive values followed by the SimilarIdentity's own
 * parcel data.
 */
package com.meltelin.core_infra.identity.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.meltelin.core_infra.util.TimeConstants

/**
 * timeMsPersonIdx, samePersonAs and timeSec sit outside the constructor, so they are
 * left out of equals, hashCode, copy and parceling.
 */
@JsonClass(generateAdapter = true)
data class IdentityHyperzoom(
    val entityId: String = "",
    val cameraId: String = "",
    val timeMs: Long = -1L,
    val imageUrl: String = "",
    val identities: SimilarIdentity = SimilarIdentity()
) : Parcelable {
    var timeMsPersonIdx: String? = null
        private set
    var samePersonAs: String? = null
        private set

    /**
     * Computed once at construction by integer division, which truncates toward zero, so any
     * sub-second remainder is dropped.
     */
    val timeSec: Long = timeMs / TimeConstants.ONE_SECOND_IN_MILLIS

    /**
     * Reads in the order writeToParcel writes. The non-null assertions hold because all three
     * strings are written from non-null properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        SimilarIdentity.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(entityId)
        parcel.writeString(cameraId)
        parcel.writeLong(timeMs)
        parcel.writeString(imageUrl)
        // The nested identities are written inline with flags 0 and read back at the same position
        // by SimilarIdentity.CREATOR.
        identities.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IdentityHyperzoom> {
        override fun createFromParcel(parcel: Parcel): IdentityHyperzoom {
            return IdentityHyperzoom(parcel)
        }

        override fun newArray(size: Int): Array<IdentityHyperzoom?> {
            return arrayOfNulls(size)
        }
    }
}
