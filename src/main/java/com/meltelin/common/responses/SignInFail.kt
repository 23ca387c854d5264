/*
 * Sign-in failure with an optional throwable and errMsgResId; toString prints it as LOGIN_FAILURE.
 */
package com.meltelin.common.responses

class SignInFail(
        val throwable: Throwable?,
        val errMsgResId: Int?
    ) : SignInResponse() {
        override fun toString() = "LOGIN_FAILURE[$throwable]"
    }
