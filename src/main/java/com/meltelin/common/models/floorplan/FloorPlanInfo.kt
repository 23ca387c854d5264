package com.meltelin.common.models.floorplan

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This class represents the information for a floorplan.
 * @param extension of the floor plan file, if known.
 * @param floorPlanId is the ID of a specific floor plan.
 * @param initialHeight is the initial height of the floor plan.
 * @param initialWidth is the initial width of the floor plan.
 * @param bounds of the floor plan in lat and lng
 * @param legacyFloorPlan marks legacy floor plans; may be absent.
 * @param zoomLevels is the number of levels of zoom supported for the floor plan.
 * @param zoomInfo is the zoom information of the floor plan.
 */
@JsonClass(generateAdapter = true)
data class FloorPlanInfo(
    @Json(name = "extension")
    val extension: String?,
    @Json(name = "floorplan_id")
    val floorPlanId: String,
    @Json(name = "initial_height")
    val initialHeight: Int,
    @Json(name = "initial_width")
    val initialWidth: Int,
    @Json(name = "lat_long")
    val bounds: Bounds,
    @Json(name = "legacy_floorplan")
    val legacyFloorPlan: Boolean?,
    @Json(name = "zoom_levels")
    val zoomLevels: Int,
    @Json(name = "zoom_info")
    val zoomInfo: ZoomInfo
) : Parcelable {
    /**
     * Falls back to "unknown" when no extension was given.
     */
    fun requireExtension(): String = extension ?: "unknown"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(extension)
            writeString(floorPlanId)
            writeInt(initialHeight)
            writeInt(initialWidth)
            // Bounds is written inline with no type marker, so the reader must call Bounds.CREATOR
            // at this same position.
            bounds.writeToParcel(this, 0)
            // The nullable Boolean is written as a presence flag, then the value: null gives 0,
            // true gives 1,1, false gives 1,0. createFromParcel reads the second int only when the
            // flag is nonzero.
            legacyFloorPlan?.let { legacy ->
                writeInt(1)
                writeInt(if (legacy) 1 else 0)
            } ?: run {
                writeInt(0)
            }
            writeInt(zoomLevels)
            zoomInfo.writeToParcel(this, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<FloorPlanInfo> {
        /**
         * Reads must mirror writeToParcel field for field. floorPlanId is never written as null,
         * so the !! holds for parcels written by this class.
         */
        override fun createFromParcel(parcel: Parcel): FloorPlanInfo {
            return FloorPlanInfo(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                Bounds.CREATOR.createFromParcel(parcel),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                parcel.readInt(),
                ZoomInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<FloorPlanInfo?> {
            return arrayOfNulls(size)
        }
    }
}
