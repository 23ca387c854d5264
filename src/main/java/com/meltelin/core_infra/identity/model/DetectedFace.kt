/*
 * Holds one detected face: a bounding box of integers, a float quality score, a level string and
 * two image strings. It can travel through an Android Parcel using a hand-written writeToParcel
 * and CREATOR pair, which must read fields in exactly the order they are written. deepCopy makes
 * an independent copy by round-tripping through Gson JSON.
 */
package com.meltelin.core_infra.identity.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetectedFace(
    val boundingBox: List<Int> = emptyList(),
    val quality: Float,
    val level: String,
    val imageLocation: String,
    val imageUrl: String
) : Parcelable {

    enum class DetectedFaceQuality(val asString: String) {
        LOW("low"), HIGH("high")
    }


    companion object CREATOR : Parcelable.Creator<DetectedFace> {
        override fun createFromParcel(parcel: Parcel): DetectedFace {
            val boundingBox = mutableListOf<Int>()
            // The count that writeToParcel writes first tells how many ints follow, so a box [10,
            // 20, 110, 220] is stored as 4, 10, 20, 110, 220.
            val boundingBoxSize = parcel.readInt()
            repeat(boundingBoxSize) {
                boundingBox.add(parcel.readInt())
            }
            return DetectedFace(
                boundingBox = boundingBox,
                quality = parcel.readFloat(),
                level = parcel.readString()!!,
                imageLocation = parcel.readString()!!,
                imageUrl = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DetectedFace?> {
            return arrayOfNulls<DetectedFace?>(size)
        }
    }

    /**
     * Unlike the data-class copy(), which shares the same boundingBox list, this re-parses the
     * JSON, so the result gets its own freshly built list.
     */
    fun deepCopy(): DetectedFace {
        val gson = Gson()
        val jsonString = gson.toJson(this) // Convert to JSON string
        return gson.fromJson(jsonString, DetectedFace::class.java) // Convert back to object
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each write here must stay in step with the reads in createFromParcel, or every later field
     * is read from the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(boundingBox.size)
        boundingBox.forEach {
            parcel.writeInt(it)
        }
        parcel.writeFloat(quality)
        parcel.writeString(level)
        parcel.writeString(imageLocation)
        parcel.writeString(imageUrl)
    }

}
