/*
 * Fetches video exports through ArchiveHelper with no inputs. The params argument is ignored, so
 * any non-null value, such as Unit, may be passed; the wrapped list may be null.
 */
package com.meltelin.android.archive.domain

import com.meltelin.android.archive.helper.ArchiveHelper
import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.common.models.cameras.VideoExportListModels

class FetchVideoExportUseCase: AbstractUseCase<LiveDataWrapper<VideoExportListModels?>, Any>() {
    override suspend fun run(params: Any): LiveDataWrapper<VideoExportListModels?> = ArchiveHelper.fetchVideoExportEndpoint()
}
