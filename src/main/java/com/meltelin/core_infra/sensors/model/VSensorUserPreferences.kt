/*
 * Stores a user's chosen readings for one device as a Room row keyed by deviceId, and carries the
 * same data across Parcels. createFromParcel reads the five fields in the order writeToParcel
 * writes them. favoritedAt uses an int flag because writeLong cannot carry null.
 */
package com.meltelin.core_infra.sensors.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sensor_user_preferences")
class VSensorUserPreferences(
    @PrimaryKey
    val deviceId: String,
    val cacheId: String,
    val selectedReadings: List<String>,
    val userId: String,
    val favoritedAt: Long?):Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceId)
        parcel.writeString(cacheId)
        parcel.writeStringList(selectedReadings)
        parcel.writeString(userId)
        // Presence flag followed by the value when set
        if (favoritedAt != null) {
            parcel.writeInt(1)
            parcel.writeLong(favoritedAt)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VSensorUserPreferences> {
        override fun createFromParcel(parcel: Parcel): VSensorUserPreferences {
            return VSensorUserPreferences(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readLong() else null
            )
        }

        override fun newArray(size: Int): Array<VSensorUserPreferences?> {
            return arrayOfNulls(size)
        }
    }
}
