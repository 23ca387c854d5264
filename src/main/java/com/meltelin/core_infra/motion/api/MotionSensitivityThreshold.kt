/*
 * Lists the three motion sensitivity levels, each pairing an API string with a display string
 * resource, and lets them pass through a Parcel by constant name.
 */
package com.meltelin.core_infra.motion.api

import android.os.Parcel
import android.os.Parcelable
import com.meltelin.cameras.R

enum class MotionSensitivityThreshold(val stringValue: String, val nameRes: Int) : Parcelable {
    LOW("low", R.string.threshold_low),
    MODERATE("moderate", R.string.threshold_moderate),
    HIGH("high", R.string.threshold_high),
    ;

    override fun describeContents(): Int = 0

    /**
     * Writes the constant name, such as LOW rather than the stringValue low, because
     * createFromParcel resolves it with valueOf.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(name)

    class Creator : Parcelable.Creator<MotionSensitivityThreshold> {
        override fun createFromParcel(parcel: Parcel) =
            MotionSensitivityThreshold.valueOf(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<MotionSensitivityThreshold?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MotionSensitivityThreshold> = Creator()
    }
}
