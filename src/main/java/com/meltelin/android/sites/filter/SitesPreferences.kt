/*
 * Reads and writes the sites filter choices and the grid density in the injected
 * SharedPreferences, and defines the enums they are stored as. updatePreferences saves type and
 * status by enum name and density by its Int value. The getters turn whatever is stored back into
 * an enum and fall back to a default on any missing or unknown value. Each enum is Parcelable by
 * its name so it can be passed in a Bundle.
 */
package com.meltelin.android.sites.filter

import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.meltelin.android.R
import com.meltelin.android.widget.VKUserPreferences
import javax.inject.Inject

class SitesPreferences @Inject constructor(userPreferences: SharedPreferences) :
    VKUserPreferences(userPreferences) {

    companion object {
        const val SITES_FILTER_STATE = "SITES_FILTER_STATE"
        /**
         * DEVICE_TYPE and CAMERA_STATUS hold enum names; GRID_DENSITY holds the Int density, not a
         * name.
         */
        const val DEVICE_TYPE = "DEVICE_TYPE"
        const val CAMERA_STATUS = "CAMERA_STATUS"
        const val GRID_DENSITY = "GRID_DENSITY"
    }

    enum class DeviceType(
        @StringRes val asStringRes: Int,
        @StringRes val chipStringRes: Int,
        @DrawableRes val chipDrawableRes: Int
    ) : Parcelable {
        /**
         * Constant order matters: the filter sheet uses each constant's index as the view id of
         * its row, so ALL_DEVICES is row 0.
         */
        ALL_DEVICES(R.string.all_devices, R.string.devices, R.drawable.ic_devices_small),
        CAMERAS_ONLY(R.string.cameras_only, R.string.cameras, R.drawable.ic_camera_small),
        SENSORS_ONLY(R.string.sensors_only, R.string.sensors, R.drawable.ic_sensor_small);

        override fun describeContents() = 0
        /**
         * Writes only the name; createFromParcel turns it back with valueOf, which throws if the
         * name is unknown.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        @Suppress("UNCHECKED_CAST")
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DeviceType> {
                override fun createFromParcel(parcel: Parcel): DeviceType {
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<DeviceType?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    val deviceType: DeviceType
        get() {
            val deviceTypeString =
                userPreferences.getString(DEVICE_TYPE, DeviceType.ALL_DEVICES.name)
            // Matches the stored name case by case, so a missing key or an unrecognised string
            // yields ALL_DEVICES instead of throwing as valueOf would.
            return when (deviceTypeString) {
                DeviceType.CAMERAS_ONLY.name -> DeviceType.CAMERAS_ONLY
                DeviceType.SENSORS_ONLY.name -> DeviceType.SENSORS_ONLY
                else -> DeviceType.ALL_DEVICES
            }
        }

    enum class DeviceStatus(@StringRes val asStringRes: Int) : Parcelable {
        SHOW_ALL(R.string.show_all),
        HIDE_OFFLINE_DEVICES(R.string.hide_offline_devices);

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        @Suppress("UNCHECKED_CAST")
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DeviceStatus> {
                override fun createFromParcel(parcel: Parcel): DeviceStatus {
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<DeviceStatus?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    val deviceStatus: DeviceStatus
        get() {
            val deviceStatusString =
                userPreferences.getString(CAMERA_STATUS, DeviceStatus.SHOW_ALL.name)
            // Only the exact HIDE_OFFLINE_DEVICES name hides offline devices; any other stored
            // value, or none, means SHOW_ALL.
            return if (deviceStatusString == DeviceStatus.HIDE_OFFLINE_DEVICES.name)
                DeviceStatus.HIDE_OFFLINE_DEVICES
            else DeviceStatus.SHOW_ALL
        }

    enum class GridDensity(val density: Int): Parcelable {
        THREE(3), TWO(2);

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        @Suppress("UNCHECKED_CAST")
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<GridDensity> {
                override fun createFromParcel(parcel: Parcel): GridDensity {
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<GridDensity?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Saves both fields in one edit; apply() updates the in-memory values at once and writes to
     * disk in the background, so the getters return the new choices right away.
     */
    fun updatePreferences(sitesFilterState: SitesFilterState) {
        this.userPreferences
            .edit()
            .putString(CAMERA_STATUS, sitesFilterState.status.name)
            .putString(DEVICE_TYPE, sitesFilterState.deviceType.name)
            .apply()
    }

    /**
     * Stores the density number rather than the enum name, so the getter has to map the number
     * back.
     */
    fun updatePreferences(gridDensity: GridDensity) {
        this.userPreferences
            .edit()
            .putInt(GRID_DENSITY, gridDensity.density)
            .apply()
    }

    val gridDensity: GridDensity
        get() {
            val gridDensityInt = this.userPreferences.getInt(GRID_DENSITY, GridDensity.THREE.density)
            // A stored 2 gives TWO; 3, a missing key or any other number such as 4 gives THREE.
            return if (gridDensityInt == GridDensity.TWO.density)
                GridDensity.TWO
            else
                GridDensity.THREE
        }
}
