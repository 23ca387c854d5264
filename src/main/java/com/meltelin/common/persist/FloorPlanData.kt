/*
 * Stores one floor plan as a row of the floor_plan_data Room table keyed by floorPlanId, and
 * @Parcelize lets the same object travel in Bundles and Intents.
 */
package com.meltelin.common.persist

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.android.parcel.Parcelize

/**
 * Because legacyFloorPlan is nullable, rows may leave that column unset.
 */
@Parcelize
@Entity(tableName = "floor_plan_data")
data class FloorPlanData(
    @PrimaryKey val floorPlanId: String,
    val boundEast: Double,
    val boundNorth: Double,
    val boundSouth: Double,
    val boundWest: Double,
    val zoomLevels: Int,
    val numColumns: Int,
    val numRows: Int,
    val width: Int,
    val height: Int,
    val initialWidth: Int,
    val initialHeight: Int,
    val extension: String,
    val legacyFloorPlan: Boolean?,
    val lastModified: Long
) : Parcelable
