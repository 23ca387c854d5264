/*
 * Renames a video export by passing its identifier and new label to ArchiveHelper; the wrapped
 * result may hold a null export list.
 */
package com.meltelin.android.archive.domain

import com.meltelin.android.archive.helper.ArchiveHelper
import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.common.models.cameras.VideoExportListModels

class EditVideoExportLabelUseCase: AbstractUseCase<LiveDataWrapper<VideoExportListModels?>, Any>() {
    override suspend fun run(params: Any): LiveDataWrapper<VideoExportListModels?> {
        // Arguments that are not Params throw ClassCastException before any call is made.
        params as Params
        return ArchiveHelper.editVideoExportLabel(params.videoExportId, params.label)
    }

    data class Params(val videoExportId: String, val label: String)
}
