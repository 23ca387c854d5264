/*
 * Turns a building into display text and floor objects, using string resources when its name or
 * the building itself is missing.
 */
package com.meltelin.common.extensions.models

import android.content.Context
import com.meltelin.common.AppState
import com.meltelin.common.R
import com.meltelin.common.models.Building
import com.meltelin.common.models.Floor

fun Building.getNameOrDefault(ctx: Context) = name ?: ctx.getString(R.string.unnamed_building)

fun Building?.getNameOrUnknown(ctx: Context) = this?.getNameOrDefault(ctx) ?: ctx.getString(R.string.unknown_building)

/**
 * Ids with no match in AppState are dropped, and the order follows floorIds.
 */
fun Building.getFloors(): List<Floor> = floorIds.mapNotNull { AppState.floorById(it) }
