/*
 * Loads linked-account data from LoginRepository and returns it as a wrapped
 * LinkedAccountsResponse.
 */
package com.meltelin.core_infra.login.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.login.api.LinkedAccountsResponse
import com.meltelin.core_infra.login.repository.LoginRepository
import javax.inject.Inject

class LinkedAccountsUseCase @Inject constructor(private val repository: LoginRepository) :
    AbstractUseCase<LiveDataWrapper<LinkedAccountsResponse>, LinkedAccountsUseCase.Params>() {
    /**
     * Params is an empty class, not a data class, so two instances are equal only if they are the
     * same object.
     */
    class Params

    override suspend fun run(params: Params): LiveDataWrapper<LinkedAccountsResponse> = repository.getLinkedAccounts()
}
