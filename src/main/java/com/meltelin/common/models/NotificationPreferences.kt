/*
 * Holds the list of notification preferences read from the notification_preferences JSON key and
 * lets it travel in a Parcel. writeToParcel and CREATOR.createFromParcel must agree on one layout:
 * an Int count, then each element as NotificationPreference.writeToParcel writes it, read back in
 * the same order through NotificationPreference.CREATOR.
 */
package com.meltelin.common.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationPreferences(
    @Json(name = "notification_preferences") val notificationPreferences: List<NotificationPreference> = emptyList()
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Size first, then each element without a null marker
        parcel.writeInt(notificationPreferences.size)
        for (preference in notificationPreferences) {
            preference.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationPreferences> {
        override fun createFromParcel(parcel: Parcel): NotificationPreferences {
            var count = parcel.readInt()
            val list = ArrayList<NotificationPreference>(count)
            // Loops exactly count times, so a stored 3 reads three elements and a stored 0 yields
            // an empty list. Each read must consume what was written so that later data in the
            // same Parcel stays aligned.
            while (count != 0) {
                list.add(NotificationPreference.CREATOR.createFromParcel(parcel))
                count--
            }
            return NotificationPreferences(
                notificationPreferences = list
            )
        }

        override fun newArray(size: Int): Array<NotificationPreferences?> {
            return arrayOfNulls(size)
        }
    }
}
