/*
 * Forwards an SMS two-factor setup request, phone number included, to the login repository and
 * returns its result as a star-projected wrapper, so callers get no typed payload.
 */
package com.meltelin.core_infra.login.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.login.repository.LoginRepository
import javax.inject.Inject

class Setup2faSmsUseCase @Inject constructor(
    private val repository: LoginRepository
) : AbstractUseCase<LiveDataWrapper<*>, Setup2faSmsUseCase.Params>() {
    public override suspend fun run(params: Params): LiveDataWrapper<*> {
        return repository.setup2faWithSms(
            params.email,
            params.password,
            params.orgShortName,
            params.resetToken,
            params.phoneNumber
        )
    }

    /**
     * Only orgShortName may be null; Kotlin rejects null for the other four fields.
     */
    data class Params(
        val email: String,
        val password: String,
        val orgShortName: String?,
        val resetToken: String,
        val phoneNumber: String
    )
}
