/*
 * Sends an SMS one-time code for verification with the credentials, reset token and phone number,
 * and returns the login repository's untyped wrapper unchanged; nothing is cached or retried here.
 */
package com.meltelin.core_infra.login.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.login.repository.LoginRepository
import javax.inject.Inject

class Verify2faSmsUseCase @Inject constructor(
    private val repository: LoginRepository
) : AbstractUseCase<LiveDataWrapper<*>, Verify2faSmsUseCase.Params>() {
    public override suspend fun run(params: Params): LiveDataWrapper<*> {
        // Six arguments are passed by position, with phoneNumber before otp; all but orgShortName
        // are non-null Strings, so a swap would still compile.
        return repository.verify2faWithSms(
            params.email,
            params.password,
            params.orgShortName,
            params.resetToken,
            params.phoneNumber,
            params.otp
        )
    }

    data class Params(
        val email: String,
        val password: String,
        val orgShortName: String?,
        val resetToken: String,
        val phoneNumber: String,
        val otp: String
    )
}
