/*
 * Derives a camera's display name, with one fallback string, and its location only when one was
 * set.
 */
package com.meltelin.common.extensions.models

import android.content.Context
import com.meltelin.common.R
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.Location

fun Camera.getNameOrDefault(ctx: Context) = this.name ?: ctx.getString(R.string.unnamed_camera)

fun Camera?.getNameOrUnknown(ctx: Context) = this?.getNameOrDefault(ctx) ?: ctx.getString(R.string.unnamed_camera)

/**
 * Compares by identity, so only the shared DEFAULT_LOCATION instance counts as unset.
 */
fun Camera?.getLocationOrNull() = this?.let { if (it._location !== Location.DEFAULT_LOCATION) it._location else null }
