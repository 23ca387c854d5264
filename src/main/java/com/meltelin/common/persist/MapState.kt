/*
 * Saves what the map screen last showed for one organization, one row per organizationId, with
 * building, floor and camera optional.
 */
package com.meltelin.common.persist

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.android.parcel.Parcelize

@Parcelize
@Entity(tableName = "map_state")
data class MapState(
    @PrimaryKey
    val organizationId: String,
    val buildingId: String?,
    val floorId: String?,
    val viewedFragmentTag: String,
    val viewedCameraId: String?,
    val cameraVideoIsVisible: Boolean): Parcelable
