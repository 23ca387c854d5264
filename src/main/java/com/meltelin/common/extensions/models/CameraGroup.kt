/*
 * Derives display names for camera groups, with or without the parent's name, and tests whether a
 * group holds anything.
 */
package com.meltelin.common.extensions.models

import android.content.Context
import com.meltelin.common.R
import com.meltelin.common.models.cameras.CameraGroup

fun CameraGroup.getNameOrDefault(ctx: Context) = name ?: ctx.getString(R.string.unnamed_group)

fun CameraGroup?.getNameOrUnknown(ctx: Context) = this?.getNameOrDefault(ctx) ?: ctx.getString(R.string.unnamed_group)

fun CameraGroup?.isEmpty() = this == null || (cameraIds.isEmpty() && sensorIds.isEmpty())

fun CameraGroup.getNestedName(ctx: Context): String {
    val groupName = getNameOrDefault(ctx)
    // Parent "Lobby" and name "East" give "Lobby - East"; an empty parent name gives just "East".
    if (parentGroupName.isNotEmpty()) {
        return "$parentGroupName - $groupName"
    }
    return groupName
}
