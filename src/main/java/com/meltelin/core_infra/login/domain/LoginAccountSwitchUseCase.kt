/*
 * Signs in for an account switch through LoginRepository's loginForAccountSwitch and returns the
 * resulting Auth. It takes the same inputs as LoginUseCase but calls a different repository
 * method.
 */
package com.meltelin.core_infra.login.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.common.models.login.Auth
import com.meltelin.core_infra.login.repository.LoginRepository
import javax.inject.Inject

class LoginAccountSwitchUseCase @Inject constructor(private val repository: LoginRepository) :
    AbstractUseCase<LiveDataWrapper<Auth>, LoginAccountSwitchUseCase.Params>() {
    /**
     * otp defaults to null, so a caller may leave it out; orgShortName has no default and must be
     * passed, even if only as null.
     */
    data class Params(
        val email: String,
        val password: String,
        val appNotificationToken: String,
        val orgShortName: String?,
        val otp: String? = null
    )

    /**
     * Every field is passed by name, so a change in the order of the repository's parameters
     * cannot swap these String values.
     */
    override suspend fun run(params: Params): LiveDataWrapper<Auth> = repository.loginForAccountSwitch(
        email = params.email, password = params.password, appNotificationToken = params.appNotificationToken,
        orgShortName = params.orgShortName, otp = params.otp
    )
}
