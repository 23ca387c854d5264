/*
 * Forwards an auth-app two-factor setup request to the login repository, unpacking Params into
 * positional arguments, and returns the repository's typed response wrapper unchanged.
 */
package com.meltelin.core_infra.login.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.login.api.SetupAuthAppResponse
import com.meltelin.core_infra.login.repository.LoginRepository
import javax.inject.Inject

class Setup2faAuthAppUseCase @Inject constructor(
    private val repository: LoginRepository
) : AbstractUseCase<LiveDataWrapper<SetupAuthAppResponse>, Setup2faAuthAppUseCase.Params>() {
    public override suspend fun run(params: Params): LiveDataWrapper<SetupAuthAppResponse> {
        // Arguments are passed by position and three are Strings, so swapping two would still
        // compile; keep this order matching setup2faWithAuthApp.
        return repository.setup2faWithAuthApp(
            params.email,
            params.password,
            params.orgShortName,
            params.resetToken
        )
    }

    data class Params(
        val email: String,
        val password: String,
        val orgShortName: String?,
        val resetToken: String
    )
}
