/*
 * Use case whose run step passes an organization id, a video export id and a resource type to
 * ArchiveHelper.createSharableResource and returns the wrapped, possibly null, CreateResources
 * result.
 */
package com.meltelin.android.archive.domain

import com.meltelin.android.archive.data.CreateResources
import com.meltelin.android.archive.helper.ArchiveHelper
import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper

class ShareArchiveUseCase:
    AbstractUseCase<LiveDataWrapper<CreateResources?>, ShareArchiveUseCase.Params>(){

    override suspend fun run(params: Params): LiveDataWrapper<CreateResources?> {
        return ArchiveHelper.createSharableResource(
            params.organizationId,
            params.videoExportId,
            params.resourceType
        )
    }

    /**
     * resourceType becomes "EXPORT" whenever a caller leaves it out.
     */
    data class Params(
        val organizationId: String,
        val videoExportId: String,
        val resourceType: String = "EXPORT"
        )
}
