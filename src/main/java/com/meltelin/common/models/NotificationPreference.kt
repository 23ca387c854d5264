/*
 * Holds ids, timestamps, a type string and four nullable channel flags, and moves them through
 * JSON and Android Parcels. Moshi fills it from JSON through the generated adapter, while
 * writeToParcel and CREATOR carry it across a Parcel. Those two must keep the same field order.
 * Every property has a default, so fields missing from JSON can fall back to it.
 */
package com.meltelin.common.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

/**
 * generateAdapter makes Moshi use NotificationPreferenceJsonAdapter, which relies on these
 * defaults for fields absent from the JSON.
 */
@JsonClass(generateAdapter = true)
data class NotificationPreference(
    val cacheId: String = "",
    val created: Long = 0L,
    internal val email: Boolean? = false,
    val entityId: String = "",
    val modified: Long = 0L,
    val notificationType: String = "",
    internal val push: Boolean? = false,
    internal val sms: Boolean? = false,
    val userId: String = "",
    internal val web: Boolean? = false
) : Parcelable {

    /**
     * A null flag, whether from an explicit JSON null or from a parcel, reads as disabled, the
     * same as false.
     */
    fun isEmailEnabled() = email ?: false
    fun isPushEnabled() = push ?: false
    fun isSmsEnabled() = sms ?: false
    fun isWebEnabled() = web ?: false

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cacheId)
        parcel.writeLong(created)
        // Each nullable flag takes one int when null and two when set: null writes 0, true writes
        // 1 then 1, and false writes 1 then 0.
        if (email != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (email) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(entityId)
        parcel.writeLong(modified)
        parcel.writeString(notificationType)
        if (push != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (push) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (sms != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (sms) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(userId)
        if (web != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (web) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationPreference> {
        /**
         * Arguments are read in exactly the order writeToParcel wrote them; moving a field on
         * either side would shift every later value.
         */
        override fun createFromParcel(parcel: Parcel): NotificationPreference {
            // Nullable booleans are stored as a presence flag followed by the value
            return NotificationPreference(
                parcel.readString()!!,
                parcel.readLong(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<NotificationPreference?> {
            return arrayOfNulls(size)
        }
    }
}
