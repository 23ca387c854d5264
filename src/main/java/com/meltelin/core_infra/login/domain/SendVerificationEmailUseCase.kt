/*
 * Asks the injected login repository to send a verification code and hands back the repository's
 * wrapped result unchanged.
 */
package com.meltelin.core_infra.login.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.login.repository.LoginRepository
import javax.inject.Inject

class SendVerificationEmailUseCase @Inject constructor(
    private val repository: LoginRepository
) : AbstractUseCase<LiveDataWrapper<*>, SendVerificationEmailUseCase.Params>() {
    override suspend fun run(params: Params): LiveDataWrapper<*> {
        return repository.sendVerificationCode()
    }

    /**
     * Has no fields and run ignores it, so any instance works.
     */
    class Params
}
