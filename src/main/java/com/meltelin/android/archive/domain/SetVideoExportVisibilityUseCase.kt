/*
 * Sets a video export's public visibility through ArchiveHelper and returns a wrapped result that
 * may be null.
 */
package com.meltelin.android.archive.domain

import com.meltelin.android.archive.data.VideoExportVisibilitySetResult
import com.meltelin.android.archive.helper.ArchiveHelper
import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper

class SetVideoExportVisibilityUseCase: AbstractUseCase<LiveDataWrapper<VideoExportVisibilitySetResult?>, Any>() {
    override suspend fun run(params: Any): LiveDataWrapper<VideoExportVisibilitySetResult?> {
        params as Params
        // Params declares public before videoExportId, while the helper takes the identifier
        // first, so each argument is read by field name, not by position.
        return ArchiveHelper.setVideoExportVisibilityEndpoint(params.videoExportId, params.public)
    }

    data class Params(val public: Boolean, val videoExportId: String)
}
