package com.meltelin.android.login.util

/**
 * Callback when a new user asks about getting started
 */
interface NewUserCallback {
    fun onRequestTrial()
    /**
     * Neither method takes arguments; the host decides what follows each request.
     */
    fun onCreateAccountRequest()
}
