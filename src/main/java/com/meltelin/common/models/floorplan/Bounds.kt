package com.meltelin.common.models.floorplan

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/***
 * Geographic bounds of a floor plan.
 * @param north refers to the north-most border of the floor plan.
 * @param east refers to the east-most border of the floor plan.
 * @param south refers to the south-most border of the floor plan.
 * @param west refers to the west-most border of the floor plan.
 * Each side defaults to -1.0 when it is not given.
 */
@JsonClass(generateAdapter = true)
data class Bounds(
    val east: Double = -1.0,
    val north: Double = -1.0,
    val south: Double = -1.0,
    val west: Double = -1.0,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields go out in constructor order: east, north, south, west. createFromParcel passes its
     * reads positionally, so reordering either side swaps sides of the bounds.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeDouble(east)
            writeDouble(north)
            writeDouble(south)
            writeDouble(west)
        }
    }

    companion object CREATOR : Parcelable.Creator<Bounds> {
        override fun createFromParcel(parcel: Parcel): Bounds {
            // Arguments are positional, and all four values are always read, so the -1.0 defaults
            // never apply here.
            return Bounds(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<Bounds?> {
            return arrayOfNulls(size)
        }
    }
}
