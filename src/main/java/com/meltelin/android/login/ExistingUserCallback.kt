/*
 * Host-activity contract that AuthIntroFragment requires at attach.
 */
package com.meltelin.android.login

interface ExistingUserCallback {
    fun onResetPasswordSuccess(
        email: String,
        popToTag: String = "sign_in_fragment",
        popFlag: Int = 0
    )

    fun onSignInStart()
}
