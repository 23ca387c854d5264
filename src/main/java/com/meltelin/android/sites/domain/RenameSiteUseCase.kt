/*
 * Renames a site by passing the camera group id and name to SitesHelper.modifySite.
 */
package com.meltelin.android.sites.domain

import com.meltelin.android.sites.helper.SitesHelper
import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper

class RenameSiteUseCase: AbstractUseCase<LiveDataWrapper<out Any>, RenameSiteUseCase.Params>() {
    /**
     * The out Any projection accepts any wrapped payload type, so callers can read the result only
     * as Any.
     */
    override suspend fun run(params: Params): LiveDataWrapper<out Any> {
        return SitesHelper.modifySite(params.cameraGroupId, params.name)
    }

    data class Params(val cameraGroupId: String, val name: String)
}
