/*
 * Asks LoginRepository for the organization list tied to an email address and returns the result
 * typed out Any?.
 */
package com.meltelin.core_infra.login.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.login.repository.LoginRepository
import javax.inject.Inject

class LoginOrganizationListUseCase @Inject constructor(private val repository: LoginRepository) :
    AbstractUseCase<LiveDataWrapper<out Any?>, LoginOrganizationListUseCase.Params>() {
    /**
     * Only the email is sent here, unlike AuthChallengeUseCase, which also takes an organization
     * short name.
     */
    data class Params(
        val email: String
    )

    override suspend fun run(params: Params): LiveDataWrapper<out Any?> = repository.organizationList(
        emailAddress = params.email
    )
}
