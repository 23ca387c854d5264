/*
 * Carries camera filter options and writes them to a Parcel as four ints, which Creator reads back
 * in the same order to rebuild the object.
 */
package com.meltelin.android.sites.filter

import android.os.Parcel
import android.os.Parcelable
import com.meltelin.android.R

data class CameraFilterConfig(
        val singleChoice: Boolean = false,
        val staticApply: Boolean = false,
        val defaultApplyButtonText: Int = R.string.action_view_cameras,
        val selectedApplyButtonText: Int = R.string.action_view_cameras
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are stored as 1 or 0, and reading treats any nonzero int as true.
        parcel.writeInt(if (singleChoice) 1 else 0)
        parcel.writeInt(if (staticApply) 1 else 0)
        parcel.writeInt(defaultApplyButtonText)
        parcel.writeInt(selectedApplyButtonText)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CameraFilterConfig> {
        override fun createFromParcel(parcel: Parcel): CameraFilterConfig {
            // Fields are read by position, so this order must match writeToParcel exactly.
            return CameraFilterConfig(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CameraFilterConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which is where Android looks for it when
         * unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CameraFilterConfig> = Creator()
    }
}
