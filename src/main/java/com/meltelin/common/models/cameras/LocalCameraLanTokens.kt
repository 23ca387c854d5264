/*
 * Holds a list of LanAuthToken values that Moshi reads through a generated adapter, and that can
 * be written to and rebuilt from a Parcel.
 */
package com.meltelin.common.models.cameras

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocalCameraLanTokens(
    val lanAuthTokens: List<LanAuthToken> = emptyList()
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The count goes first so createFromParcel knows how many tokens to read back; each
            // token then writes itself in list order, and an empty list writes only 0.
            writeInt(lanAuthTokens.size)
            lanAuthTokens.forEach { it.writeToParcel(parcel, 0) }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocalCameraLanTokens> {
            override fun createFromParcel(parcel: Parcel): LocalCameraLanTokens = with(parcel) {
                val listSize = readInt()
                val tokenList = ArrayList<LanAuthToken>(listSize).apply {
                    repeat(listSize) {
                        add(LanAuthToken.CREATOR.createFromParcel(parcel))
                    }
                }

                LocalCameraLanTokens(tokenList)
            }

            override fun newArray(size: Int): Array<LocalCameraLanTokens?> = arrayOfNulls(size)
        }
    }
}
