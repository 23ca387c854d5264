/*
 * Describes a filter color by its string form and its string and color resources, and can be
 * passed between components in a Parcel.
 */
package com.meltelin.android.camera.color

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

data class FilterColor(
    val asString: String,
    @StringRes val stringRes: Int,
    @ColorRes val backgroundColorRes: Int,
    @ColorRes val foregroundColorRes: Int = backgroundColorRes
) :
    Parcelable {

    override fun describeContents() = 0

    /**
     * createFromParcel must read the fields in this same order, or the values come back in the
     * wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(asString)
        parcel.writeInt(stringRes)
        parcel.writeInt(backgroundColorRes)
        parcel.writeInt(foregroundColorRes)
    }

    /**
     * The companion object is named CREATOR so the Parcelable framework can find it.
     */
    companion object CREATOR : Parcelable.Creator<FilterColor> {

        override fun createFromParcel(parcel: Parcel) =
            FilterColor(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )

        override fun newArray(size: Int): Array<FilterColor?> {
            return arrayOfNulls(size)
        }
    }
}
