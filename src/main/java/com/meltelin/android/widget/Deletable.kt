/*
 * Holds one deletable item (its DeleteType, an image Uri and a drawable icon id) and makes it
 * Parcelable. writeToParcel and CREATOR.createFromParcel must keep the same field order: type
 * name, Uri, then icon int.
 */
package com.meltelin.android.widget

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.bumptech.glide.load.model.GlideUrl
import com.meltelin.core_infra.network.NetworkUtil

data class Deletable(val type: DeleteType, private val uri: Uri, @DrawableRes private val icon: Int) :
    Parcelable {

    /**
     * Uri.EMPTY means there is no image and gives null. Any other Uri is wrapped with headers by
     * NetworkUtil.
     */
    fun getImageUrl(): GlideUrl? = if (uri == Uri.EMPTY) null else NetworkUtil.getGlideUrlWithHeaders(uri)

    val iconRes: Int
        get() = icon

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeParcelable(uri, flags)
        parcel.writeInt(icon)
    }

    /**
     * Reading throws if the type string is missing or matches no enum constant, or if the Uri
     * reads back null.
     */
    companion object CREATOR : Parcelable.Creator<Deletable> {
        override fun createFromParcel(parcel: Parcel): Deletable {
            return Deletable(
                type = DeleteType.valueOf(parcel.readString()!!),
                uri = parcel.readParcelable<Uri>(Deletable::class.java.classLoader)!!,
                icon = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Deletable?> = arrayOfNulls(size)
    }
}
