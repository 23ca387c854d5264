/*
 * Location is a value holding a label, a coordinate pair and an angle, serialized to JSON through
 * Moshi and passed between Android components as a Parcelable. Equality and hashing cover all four
 * fields, and the Parcel format writes them in a fixed order that CREATOR reads back in that same
 * order.
 */
package com.meltelin.common.models.cameras

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Location(
    val label: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val angle: Int = 0
): Parcelable {

    /**
     * Kotlin compares non-null Doubles by primitive value, so 0.0 and -0.0 count as equal here.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Location &&
                other.longitude == this.longitude &&
                other.latitude == this.latitude &&
                other.label == this.label &&
                other.angle == this.angle)
    }

    override fun hashCode(): Int {
        // Adding 0.0 maps -0.0 to 0.0, since equals treats the two as equal.
        var result = label.hashCode()
        result = 31 * result + (latitude + 0.0).hashCode()
        result = 31 * result + (longitude + 0.0).hashCode()
        result = 31 * result + angle
        return result
    }

    override fun toString(): String {
        return "Location(label=$label, latitude=$latitude, longitude=$longitude, angle=$angle)"
    }

    /**
     * The write order must match createFromParcel exactly, because a Parcel holds no field names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out!!.writeString(label)
        out.writeDouble(latitude)
        out.writeDouble(longitude)
        out.writeInt(angle)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * Holds an empty label, coordinates 0.0, 0.0 and angle 0.
         */
        val DEFAULT_LOCATION = Location()

        @JvmField val CREATOR = object: Parcelable.Creator<Location> {
            override fun createFromParcel(parcel: Parcel) = Location(
                label = parcel.readString()!!,
                latitude = parcel.readDouble(),
                longitude = parcel.readDouble(),
                angle = parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<Location>(size)
        }
    }
}
