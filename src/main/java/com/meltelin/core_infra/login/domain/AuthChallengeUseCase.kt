/*
 * Asks LoginRepository which authentication challenges apply to an email address, optionally for
 * one organization, and returns the wrapped AuthChallengesResponse.
 */
package com.meltelin.core_infra.login.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.login.api.AuthChallengesResponse
import com.meltelin.core_infra.login.repository.LoginRepository
import javax.inject.Inject

class AuthChallengeUseCase @Inject constructor(private val repository: LoginRepository) :
    AbstractUseCase<LiveDataWrapper<AuthChallengesResponse>, AuthChallengeUseCase.Params>() {
    /**
     * organizationShortName may be null and is handed to the repository unchanged, so any handling
     * of a missing organization is not done here.
     */
    data class Params(
        val email: String,
        val organizationShortName: String?
    )

    override suspend fun run(params: Params): LiveDataWrapper<AuthChallengesResponse> = repository.authChallenges(
        emailAddress = params.email, organizationShortName = params.organizationShortName
    )
}
