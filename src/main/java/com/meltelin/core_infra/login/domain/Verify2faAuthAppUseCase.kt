/*
 * Passes a one-time code from an authenticator app, with the account credentials and reset token,
 * to the login repository for verification, and returns its untyped wrapper unchanged.
 */
package com.meltelin.core_infra.login.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.login.repository.LoginRepository
import javax.inject.Inject

class Verify2faAuthAppUseCase @Inject constructor(
    private val repository: LoginRepository
) : AbstractUseCase<LiveDataWrapper<*>, Verify2faAuthAppUseCase.Params>() {
    override suspend fun run(params: Params): LiveDataWrapper<*> {
        // otp goes last, after resetToken; every argument is passed by position and most are
        // Strings, so a wrong order would still compile.
        return repository.verify2faWithAuthApp(
            params.email,
            params.password,
            params.orgShortName,
            params.resetToken,
            params.otp
        )
    }

    data class Params(
        val email: String,
        val password: String,
        val orgShortName: String?,
        val resetToken: String,
        val otp: String
    )
}
