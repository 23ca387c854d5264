/*
 * Gives a floor a display name, with separate fallback strings for a nameless floor and for a null
 * floor.
 */
package com.meltelin.common.extensions.models

import android.content.Context
import com.meltelin.common.R
import com.meltelin.common.models.Floor

fun Floor.getNameOrDefault(ctx: Context) = name ?: ctx.getString(R.string.unnamed_floor)

fun Floor?.getNameOrUnknown(ctx: Context) = this?.getNameOrDefault(ctx) ?: ctx.getString(R.string.unknown_floor)
