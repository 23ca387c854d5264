/*
 * Groups the login fields; the organization short name and the one-time code may be null.
 */
package com.meltelin.core_infra.login.api

data class LoginRequest(
    val email: String,
    val password: String,
    val appNotificationToken: String,
    val orgShortName: String?,
    val otp: String?
)
