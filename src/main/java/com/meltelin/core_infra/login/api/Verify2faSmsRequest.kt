/*
 * Has the same fields as Setup2faSmsRequest, plus a required one-time code.
 */
package com.meltelin.core_infra.login.api

data class Verify2faSmsRequest(
    val email: String,
    val password: String,
    val orgShortName: String?,
    val resetToken: String,
    val phoneNumber: String?,
    val otp: String
)
