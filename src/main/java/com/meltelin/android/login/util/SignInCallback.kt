package com.meltelin.android.login.util

import com.meltelin.common.models.login.Auth

/**
 * Callers of onSignInSuccessful may omit saveEmail, which defaults to true, and skippedLogin,
 * which defaults to false.
 */
interface SignInCallback {
    /**
     * Callback when sign in succeeds
     */
    fun onSignInSuccessful(auth: Auth, switchAccount: Boolean, saveEmail: Boolean = true, skippedLogin: Boolean = false)

    /**
     * If false, no animation will occur when navigating pages
     */
    fun shouldAnimateTransition(): Boolean
}
