/*
 * Combines the sign-in, OTP-required and new-user callbacks so that one implementer handles all
 * three.
 */
package com.meltelin.android.login.util

interface AllAuthCallback : SignInCallback, OtpRequiredCallback, NewUserCallback
