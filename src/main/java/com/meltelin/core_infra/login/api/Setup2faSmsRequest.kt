/*
 * Groups the email, password and reset token with an optional organization and phone number.
 */
package com.meltelin.core_infra.login.api

data class Setup2faSmsRequest (
    val email: String,
    val password: String,
    val orgShortName: String?,
    val resetToken: String,
    val phoneNumber: String?
)
