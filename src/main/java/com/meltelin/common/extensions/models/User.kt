/*
 * Derives a user's display name with fallback strings, and tells whether a non-null user has
 * isBecome set together with isSuper.
 */
package com.meltelin.common.extensions.models

import android.content.Context
import com.meltelin.common.R
import com.meltelin.common.models.User

fun User.getNameOrDefault(ctx: Context) = _name ?: ctx.getString(R.string.unnamed_user)

fun User?.getNameOrUnknown(ctx: Context) = this?.getNameOrDefault(ctx) ?: ctx.getString(R.string.unknown_user)

fun User?.isBecomeSuper() = this?.isBecome == true && this.isSuper
