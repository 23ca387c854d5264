/*
 * Starts a video export by casting the untyped argument to the nested Params. It hands the request
 * body to ArchiveHelper and returns the helper's wrapped export list as is.
 */
package com.meltelin.android.archive.domain

import com.meltelin.android.archive.data.CreateVideoExportBody
import com.meltelin.android.archive.helper.ArchiveHelper
import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.common.models.cameras.VideoExportListModels

class CreateVideoExportUseCase: AbstractUseCase<LiveDataWrapper<VideoExportListModels>, Any>() {
    override suspend fun run(params: Any): LiveDataWrapper<VideoExportListModels> {
        // Any other argument type throws ClassCastException here, before the helper is called.
        params as Params
        return ArchiveHelper.createVideoExportEndpoint(params.createVideoExportBody)
    }

    data class Params(val createVideoExportBody: CreateVideoExportBody)
}
