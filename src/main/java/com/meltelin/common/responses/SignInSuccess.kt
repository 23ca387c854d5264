/*
 * Sign-in success that holds the Auth; toString renders it as LOGIN_SUCCESS[auth].
 */
package com.meltelin.common.responses

import com.meltelin.common.models.login.Auth

class SignInSuccess(
        val auth: Auth
    ) : SignInResponse() {
        override fun toString() = "LOGIN_SUCCESS[$auth]"
    }
