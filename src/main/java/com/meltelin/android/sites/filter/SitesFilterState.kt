/*
 * Holds the two filter choices, device type and status, and makes them Parcelable so they can be
 * passed in a Bundle; the fields are var so the filter sheet can change them in place.
 */
package com.meltelin.android.sites.filter

import android.os.Parcel
import android.os.Parcelable
import com.meltelin.android.sites.filter.SitesPreferences.DeviceStatus
import com.meltelin.android.sites.filter.SitesPreferences.DeviceType

data class SitesFilterState(
    var deviceType: DeviceType,
    var status: DeviceStatus,
) : Parcelable {

    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmField
        val CREATOR = object :
            Parcelable.Creator<SitesFilterState> {
            // Reads the enum names in the same order writeToParcel writes them; a missing string
            // or an unknown name throws instead of giving a default.
            override fun createFromParcel(parcel: Parcel): SitesFilterState {
                return SitesFilterState(
                    deviceType = DeviceType.valueOf(parcel.readString()!!),
                    status = DeviceStatus.valueOf(parcel.readString()!!),
                )
            }

            override fun newArray(size: Int): Array<SitesFilterState?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Builds a separate object with the same two enum values, so a later change to one does
         * not affect the other.
         */
        fun newInstance(sitesFilterState: SitesFilterState): SitesFilterState {
            return SitesFilterState(
                deviceType = sitesFilterState.deviceType,
                status = sitesFilterState.status
            )
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceType.name)
        parcel.writeString(status.name)
    }
}
