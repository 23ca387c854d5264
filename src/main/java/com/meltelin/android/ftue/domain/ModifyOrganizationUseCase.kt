/*
 * Runs a single repository call that modifies an organization and returns the resulting AppInit in
 * a LiveDataWrapper. The request body is passed in Params so the call fits the AbstractUseCase
 * run(params) shape.
 */
package com.meltelin.android.ftue.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.common.models.AppInit
import com.meltelin.core_infra.organization.api.OrgModifyRequestBody
import com.meltelin.core_infra.organization.repository.OrganizationRepository
import javax.inject.Inject

class ModifyOrganizationUseCase @Inject constructor(
    private val repository: OrganizationRepository
) : AbstractUseCase<LiveDataWrapper<AppInit>, ModifyOrganizationUseCase.Params>() {
    data class Params(
        val orgModifyBody: OrgModifyRequestBody
    )

    override suspend fun run(params: Params): LiveDataWrapper<AppInit> {
        return repository.modifyOrganization(params.orgModifyBody)
    }
}
