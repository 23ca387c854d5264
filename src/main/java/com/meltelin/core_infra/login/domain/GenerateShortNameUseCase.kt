/*
 * Requests a short name for a given organization name from LoginRepository and returns it as a
 * wrapped String.
 */
package com.meltelin.core_infra.login.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.login.repository.LoginRepository
import javax.inject.Inject

class GenerateShortNameUseCase @Inject constructor(private val repository: LoginRepository) :
    AbstractUseCase<LiveDataWrapper<String>, GenerateShortNameUseCase.Params>() {
    /**
     * orgName is forwarded unchanged; no trimming or validation happens in this class.
     */
    data class Params(val orgName: String)

    override suspend fun run(params: Params): LiveDataWrapper<String> = repository.generateShortName(
        orgName = params.orgName
    )
}
