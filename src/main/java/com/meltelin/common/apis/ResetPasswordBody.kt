/*
 * Holds an email and a nullable orgShortName for a password reset request.
 */
package com.meltelin.common.apis

data class ResetPasswordBody(
        val email: String,
        val orgShortName: String?
)
