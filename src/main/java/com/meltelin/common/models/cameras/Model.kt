/*
 * Model describes a camera model: its id, default aspect ratio, audio, fisheye and Wi-Fi
 * capabilities, display name and special aspect ratios, read from JSON keys set by @Json names.
 * The Parcel format writes the scalar fields in declaration order, with each flag as an int. It
 * then writes the list's length, followed by each SpecialAspectRatio in its own Parcel form, and
 * createFromParcel reads everything back in that same order.
 */
package com.meltelin.common.models.cameras

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Model(
    @Json(name = "modelId")
    val id: Int = -1,
    @Json(name = "defaultAspectRatioH")
    val defaultAspectHeight: Int = -1,
    @Json(name = "defaultAspectRatioW")
    val defaultAspectWidth: Int = -1,
    @Json(name = "capabilityAudio")
    val hasAudio: Boolean = false,
    @Json(name = "capabilityFisheye")
    val hasFisheye: Boolean = false,
    @Json(name = "capabilityWifi")
    val hasWifi: Boolean = false,
    @Json(name = "displayName")
    val displayName: String? = "",
    @Json(name = "specialAspectRatios")
    val specialAspectRatios: List<SpecialAspectRatio> = listOf()
): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(defaultAspectHeight)
        dest.writeInt(defaultAspectWidth)
        // Flags go out as 1 or 0, and on reading any nonzero int counts as true.
        dest.writeInt(if (hasAudio) 1 else 0)
        dest.writeInt(if (hasFisheye) 1 else 0)
        dest.writeInt(if (hasWifi) 1 else 0)
        // displayName may be null, and it is written and read as a nullable string.
        dest.writeString(displayName)
        // The count must come before the entries so the reader knows how many SpecialAspectRatio
        // records follow.
        dest.writeInt(specialAspectRatios.size)
        for (ratio in specialAspectRatios) {
            // Reading relies on SpecialAspectRatio.CREATOR consuming exactly what this writes.
            // Otherwise every later read in the Parcel shifts.
            ratio.writeToParcel(dest, 0)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<Model> {
            override fun createFromParcel(parcel: Parcel): Model {
                val id = parcel.readInt()
                val defaultAspectHeight = parcel.readInt()
                val defaultAspectWidth = parcel.readInt()
                val hasAudio = parcel.readInt() != 0
                val hasFisheye = parcel.readInt() != 0
                val hasWifi = parcel.readInt() != 0
                val displayName = parcel.readString()
                val size = parcel.readInt()
                // The ArrayList is sized to the count just read, so it never has to grow while
                // filling.
                val specialAspectRatios = ArrayList<SpecialAspectRatio>(size)
                for (i in 0 until size) {
                    specialAspectRatios.add(SpecialAspectRatio.CREATOR.createFromParcel(parcel))
                }
                // The arguments are positional, so they must follow the constructor's declaration
                // order.
                return Model(id, defaultAspectHeight, defaultAspectWidth, hasAudio, hasFisheye, hasWifi,
                        displayName, specialAspectRatios)
            }

            override fun newArray(size: Int) = arrayOfNulls<Model>(size)
        }
    }
}
