/*
 * Sets user settings for one organization: run passes the organization ID from Params straight to
 * UserRepository.setUserSettings and returns the repository's LiveDataWrapper unchanged, with no
 * mapping or checks in between.
 */
package com.meltelin.android.skyline.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.user.api.UserSettingsResponse
import com.meltelin.core_infra.user.repository.UserRepository
import javax.inject.Inject

class SetUserSettingsUseCase @Inject
constructor(
        private val repository: UserRepository
) : AbstractUseCase<LiveDataWrapper<UserSettingsResponse>,
        SetUserSettingsUseCase.Params>() {

    override suspend fun run(params: Params): LiveDataWrapper<UserSettingsResponse> {
        return repository.setUserSettings(params.organizationId)
    }

    data class Params(
            val organizationId: String
    )
}
