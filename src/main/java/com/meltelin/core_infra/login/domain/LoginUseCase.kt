/*
 * Performs the standard login. It forwards credentials, an app notification token, an optional
 * organization short name and an optional otp to LoginRepository, which returns a wrapped Auth.
 */
package com.meltelin.core_infra.login.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.common.models.login.Auth
import com.meltelin.core_infra.login.repository.LoginRepository
import javax.inject.Inject

class LoginUseCase @Inject constructor(private val repository: LoginRepository) :
    AbstractUseCase<LiveDataWrapper<Auth>, LoginUseCase.Params>()  {
    /**
     * These fields and defaults match LoginAccountSwitchUseCase.Params. The two are separate
     * classes, so a field added to one is not added to the other.
     */
    data class Params(
        val email: String,
        val password: String,
        val appNotificationToken: String,
        val orgShortName: String?,
        val otp: String? = null
    )

    /**
     * Named arguments mean that reordering the repository's String parameters would not silently
     * swap the email, password and token.
     */
    override suspend fun run(params: Params): LiveDataWrapper<Auth> = repository.login(
        email = params.email,
        password = params.password,
        appNotificationToken = params.appNotificationToken,
        orgShortName = params.orgShortName,
        otp = params.otp
    )

}
