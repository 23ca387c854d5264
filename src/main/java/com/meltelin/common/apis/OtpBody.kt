/*
 * Login payload with OTP and notification token, every field defaulting to empty.
 */
package com.meltelin.common.apis

data class OtpBody(
    val email: String = "",
    val password: String = "",
    val otp: String = "",
    val appNotificationToken: String = ""
)
