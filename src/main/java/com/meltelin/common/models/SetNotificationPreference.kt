/*
 * Describes one preference setting made of an entity ID, a push flag and a type. It is serialized
 * to JSON by its Moshi adapter and to a Parcel as String, Int (1 or 0), String in that order.
 */
package com.meltelin.common.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetNotificationPreference(
    // ID for the entity
    val entityId: String = "",

    // Notification preference for push
    val push: Boolean = false,

    // Type of preference
    val type: String = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(entityId)
        parcel.writeInt(if (push) 1 else 0)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SetNotificationPreference> {
        override fun createFromParcel(parcel: Parcel): SetNotificationPreference {
            // Reads in write order: entityId, then push (nonzero is true), then type. Both strings
            // must be non-null, which holds for anything written by writeToParcel.
            return SetNotificationPreference(parcel.readString()!!, parcel.readInt() != 0, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SetNotificationPreference?> {
            return arrayOfNulls(size)
        }
    }
}
