/*
 * Holds the result of a cross-camera search and lets it travel through a Parcel via the Parcelable
 * contract. writeToParcel writes the fields in a fixed order: the detected-object count and each
 * object, then a 1/0 presence flag for each nullable list followed by its size and ints, then the
 * string, then a flag and the long. The Parcel constructor reads back in exactly that order, so
 * the two must always change together. CREATOR, backed by Creator, sends unparceling to that
 * constructor.
 */
package com.meltelin.core_infra.crosscamera.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.meltelin.cameras.people.DetectedObject

/**
 * A JSON data class used to store results returned from a cross-camera search after making a
 * network API request to return the results.
 */
@JsonClass(generateAdapter = true)
data class CrossCameraJsonResponse(
    val detectedObjects: List<DetectedObject> = emptyList(),
    val searchFaceBoundingBox: List<Int>? = null,
    val searchImageLocation: String? = null,
    val searchImageShape: List<Int>? = null,
    val nextToken: Long? = null
) : Parcelable {
    /**
     * Every read here mirrors one write in writeToParcel; a missing or extra read shifts every
     * later field onto the wrong bytes.
     */
    constructor(parcel: Parcel) : this(
        // Entries are added as read, including null ones
        mutableListOf<DetectedObject?>().apply {
            // The count comes first, so a value of 2 means exactly two parcelable reads follow
            // before the next field starts.
            repeat(parcel.readInt()) {
                add(parcel.readParcelable(CrossCameraJsonResponse::class.java.classLoader))
            }
        } as List<DetectedObject>,
        if (parcel.readInt() != 0) {
            mutableListOf<Int>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readInt())
                }
            }
        } else null,
        parcel.readString(),
        if (parcel.readInt() != 0) {
            mutableListOf<Int>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readInt())
                }
            }
        } else null,
        if (parcel.readInt() != 0) {
            parcel.readLong()
        } else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(detectedObjects.size)
        detectedObjects.forEach {
            parcel.writeParcelable(it, flags)
        }

        // The elvis branch runs only when the field is null, because let returns the Unit from
        // forEach otherwise, which is never null.
        searchFaceBoundingBox?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                parcel.writeInt(it)
            }
        } ?: parcel.writeInt(0)

        // writeString accepts null, and readString in the constructor returns it, so this field
        // needs no flag.
        parcel.writeString(searchImageLocation)

        searchImageShape?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                parcel.writeInt(it)
            }
        } ?: parcel.writeInt(0)

        nextToken?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CrossCameraJsonResponse> {
        override fun createFromParcel(parcel: Parcel): CrossCameraJsonResponse {
            return CrossCameraJsonResponse(parcel)
        }

        override fun newArray(size: Int): Array<CrossCameraJsonResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CrossCameraJsonResponse> = Creator()
    }
}
