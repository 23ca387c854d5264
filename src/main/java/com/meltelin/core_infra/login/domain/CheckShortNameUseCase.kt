/*
 * Passes an organization short name to LoginRepository's checkShortName and returns its wrapped
 * result unchanged.
 */
package com.meltelin.core_infra.login.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.login.repository.LoginRepository
import javax.inject.Inject

class CheckShortNameUseCase @Inject constructor(private val repository: LoginRepository) :
    AbstractUseCase<LiveDataWrapper<out Any?>, CheckShortNameUseCase.Params>() {
    data class Params(
        val orgShortName: String
    )

    /**
     * The payload is typed out Any?, so callers get no typed body from this use case.
     */
    override suspend fun run(params: Params): LiveDataWrapper<out Any?> = repository.checkShortName(
        orgShortName = params.orgShortName
    )
}
