/*
 * Reorders a site's cameras by handing the group id and camera ids to SitesHelper.reorderSite.
 */
package com.meltelin.android.sites.domain

import com.meltelin.android.sites.helper.SitesHelper
import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper

class ReorderSiteUseCase: AbstractUseCase<LiveDataWrapper<out Any>, ReorderSiteUseCase.Params>() {
    override suspend fun run(params: Params): LiveDataWrapper<out Any> {
        return SitesHelper.reorderSite(params.cameraGroupId, params.cameraIds)
    }

    /**
     * If cameraIds is omitted, reorderSite receives an empty array.
     */
    data class Params(val cameraGroupId: String, val cameraIds: Array<String> = arrayOf())
}
