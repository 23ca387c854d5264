/*
 * Carries a building, one of its floor plans and display names for both across Android Parcel
 * boundaries, exposing ids read from the wrapped objects. writeToParcel and the Parcel constructor
 * must use the same field order (building, floorPlan, buildingName, floorName), or the values read
 * back are mismatched.
 */
package com.meltelin.android.floorplans

import android.os.Parcel
import android.os.Parcelable
import com.meltelin.common.models.Building
import com.meltelin.common.models.FloorPlan

data class FloorPlanModel(
    val building: Building,
    val floorPlan: FloorPlan,
    val buildingName: String,
    val floorName: String
) : Parcelable {

    /**
     * Each read is asserted non-null with !!, so a null field in the parcel throws
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(FloorPlanModel::class.java.classLoader)!!,
        parcel.readParcelable(FloorPlanModel::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readString()!!,
    )

    val buildingId get() = building.id

    val floorPlanId get() = floorPlan.floorPlanId

    val floorId get() = floorPlan.floorId

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(building, flags)
        parcel.writeParcelable(floorPlan, flags)
        parcel.writeString(buildingName)
        parcel.writeString(floorName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android finds a Parcelable's creator by that field name.
     */
    companion object CREATOR : Parcelable.Creator<FloorPlanModel> {
        override fun createFromParcel(parcel: Parcel): FloorPlanModel {
            return FloorPlanModel(parcel)
        }

        override fun newArray(size: Int): Array<FloorPlanModel?> {
            return arrayOfNulls(size)
        }
    }
}
