/*
 * Wraps an optional list of sensor preferences so the whole response fits in a Parcel, handing
 * each element to the SensorUserPreferences parcel format.
 */
package com.meltelin.core_infra.sensors.api

import android.os.Parcel
import android.os.Parcelable

data class SensorUserPreferencesResponse(

    val userSensorPreferences: List<SensorUserPreferences>?
): Parcelable {

    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else arrayListOf<SensorUserPreferences>().also {
            // The count is read before any element, matching the write side.
            for (i in 0 until parcel.readInt()) {
                it.add(SensorUserPreferences.createFromParcel(parcel))
            }
        }
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val preferences = userSensorPreferences
        // Layout is presence flag, count, then elements; an empty list writes 1 then 0 and reads
        // back empty, not null.
        if (preferences == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(preferences.size)
            preferences.forEach { it.writeToParcel(parcel, 0) }
        }
    }

    companion object CREATOR: Parcelable.Creator<SensorUserPreferencesResponse> {
        override fun createFromParcel(parcel: Parcel): SensorUserPreferencesResponse =
            SensorUserPreferencesResponse(parcel)

        override fun newArray(size: Int): Array<SensorUserPreferencesResponse?> = arrayOfNulls(size)
    }
}
