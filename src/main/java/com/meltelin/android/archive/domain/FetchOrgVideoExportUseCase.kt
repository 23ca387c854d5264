/*
 * Fetches an organization's video exports. It passes the OrganizationBody from the nested Params
 * to ArchiveHelper and returns the helper's wrapped export list unchanged.
 */
package com.meltelin.android.archive.domain

import com.meltelin.android.archive.helper.ArchiveHelper
import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.common.models.cameras.VideoExportListModels
import com.meltelin.core_infra.contacts.api.OrganizationBody

class FetchOrgVideoExportUseCase: AbstractUseCase<LiveDataWrapper<VideoExportListModels>, Any>() {
    override suspend fun run(params: Any): LiveDataWrapper<VideoExportListModels> {
        // The cast smart-casts params for the next line and throws ClassCastException for any
        // other type.
        params as Params
        return ArchiveHelper.fetchOrgVideoExportEndpoint(params.organizationBody)
    }

    data class Params(val organizationBody: OrganizationBody)
}
