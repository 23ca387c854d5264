/*
 * Fetches a list of activated-account strings from LoginRepository through the AbstractUseCase run
 * contract.
 */
package com.meltelin.core_infra.login.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.login.repository.LoginRepository
import javax.inject.Inject

class ActivatedAccountsUseCase @Inject constructor(private val repository: LoginRepository) :
    AbstractUseCase<LiveDataWrapper<out List<String>>, ActivatedAccountsUseCase.Params>() {
    /**
     * Params has no fields, so run makes the same repository call every time.
     */
    class Params

    override suspend fun run(params: Params): LiveDataWrapper<List<String>> = repository.getActivatedAccounts()
}
