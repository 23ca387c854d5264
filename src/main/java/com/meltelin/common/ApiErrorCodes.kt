/*
 * Defines the short string error codes, such as expired or revoked tokens and invalid OTPs, as
 * named constants so callers compare responses against names rather than literals.
 */
package com.meltelin.common

object ApiErrorCodes {
    const val NO_FACES_IN_THE_IMAGE = "570c"
    const val TOKEN_EXPIRED = "0e2d"
    const val TOKEN_REVOKED = "3bad"
    const val TWO_FACTOR_SETUP_REQUIRED = "a70w"
    const val SAML_ACCESS_TOKEN_NOT_FOUND = "2bad"
    const val INVALID_EMAIL_ADDRESS = "1d44"
    const val EMAIL_PASS_INVALID = "24a1"
    const val OTP_INVALID = "85a2"
    const val MULTI_ACCOUNT_USER = "52b5"
    const val DEVICE_ALREADY_INSTALLED = "2f18"
}
