/*
 * Gives an organization a display name, with one fallback string for a missing name and another
 * for a null organization.
 */
package com.meltelin.common.extensions.models

import android.content.Context
import com.meltelin.common.R
import com.meltelin.common.models.organization.Organization

fun Organization.getNameOrDefault(ctx: Context) = name ?: ctx.getString(R.string.unnamed_org)

fun Organization?.getNameOrUnknown(ctx: Context) = this?.getNameOrDefault(ctx) ?: ctx.getString(R.string.unknown_org)
