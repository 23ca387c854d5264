/*
 * Lets a listener start a password reset and learn when it succeeds.
 */
package com.meltelin.android.login.util

interface ResetPasswordCallback {
    fun onResetPasswordRequest(email: String, organizationShortName: String?, popToTag: String, popFlag: Int)
    fun onResetPasswordSuccess()
}
