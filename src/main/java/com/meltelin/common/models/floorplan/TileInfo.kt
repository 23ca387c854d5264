/*
 * Holds four integers: tile width and height, plus the row and column counts of a tile grid. They
 * map to the JSON keys "width", "height", "num_row" and "num_cols". The same four values pass
 * through Android Parcels in declaration order.
 */
package com.meltelin.common.models.floorplan

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TileInfo(
        @Json(name = "width")
        val width: Int,
        @Json(name = "height")
        val height: Int,
        @Json(name = "num_row")
        val numberOfRows: Int,
        @Json(name = "num_cols")
        val numberOfColumns: Int
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Write order must match the reads in createFromParcel. Swapping any two writes would silently
     * swap those fields on read, because all four are plain ints.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeInt(width)
        writeInt(height)
        writeInt(numberOfRows)
        writeInt(numberOfColumns)
    }

    class Creator : Parcelable.Creator<TileInfo> {
        override fun createFromParcel(parcel: Parcel): TileInfo = with(parcel) {
            TileInfo(
                    width = readInt(),
                    height = readInt(),
                    numberOfRows = readInt(),
                    numberOfColumns = readInt())
        }

        /**
         * Returns an array of nulls of the requested size for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<TileInfo?> =
                Array(size) { null }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TileInfo> = Creator()
    }
}
