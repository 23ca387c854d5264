/*
 * Wraps an Auth with three flags; saveEmail defaults to true and skippedLogin defaults to false.
 */
package com.meltelin.android.login.event

import com.meltelin.common.models.login.Auth

internal data class LoginEvent(
    val auth: Auth,
    val switchAccount: Boolean,
    val saveEmail: Boolean = true,
    val skippedLogin: Boolean = false
)
