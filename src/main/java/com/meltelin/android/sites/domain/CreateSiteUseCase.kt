/*
 * Creates a site by handing the name and organization id to SitesHelper.createNewSite and
 * returning its wrapped result.
 */
package com.meltelin.android.sites.domain

import com.meltelin.android.sites.data.NewSiteResult
import com.meltelin.android.sites.helper.SitesHelper
import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper

class CreateSiteUseCase: AbstractUseCase<LiveDataWrapper<NewSiteResult>, CreateSiteUseCase.Params>() {
    override suspend fun run(params: Params): LiveDataWrapper<NewSiteResult> {
        // The argument order differs from Params: orgId goes first, then name.
        return SitesHelper.createNewSite(params.orgId, params.name)
    }

    data class Params(val name: String, val orgId: String)
}
