/*
 * Sends a password to LoginRepository's disable2fa call and returns its wrapped result, typed out
 * Any?.
 */
package com.meltelin.core_infra.login.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.login.repository.LoginRepository
import javax.inject.Inject

class Disable2faUseCase @Inject constructor(private val repository: LoginRepository) :
    AbstractUseCase<LiveDataWrapper<out Any?>, Disable2faUseCase.Params>() {
    /**
     * The password is forwarded as given; nothing here checks that it is non-empty.
     */
    data class Params(val password: String)

    override suspend fun run(params: Params): LiveDataWrapper<out Any?> = repository.disable2fa(
        password = params.password,
    )
}
