/*
 * Deletes one video export by its identifier through ArchiveHelper and returns the wrapped export
 * list that the helper produces.
 */
package com.meltelin.android.archive.domain

import com.meltelin.android.archive.helper.ArchiveHelper
import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.common.models.cameras.VideoExportListModels

class DeleteVideoExportUseCase: AbstractUseCase<LiveDataWrapper<VideoExportListModels>, Any>() {

    override suspend fun run(params: Any): LiveDataWrapper<VideoExportListModels> {
        // Callers must pass this nested Params, not the Params class in the data package; any
        // other type throws ClassCastException.
        params as Params
        return ArchiveHelper.deleteVideoExportEndpoint(params.videoExportId)
    }

    data class Params(val videoExportId: String)
}
