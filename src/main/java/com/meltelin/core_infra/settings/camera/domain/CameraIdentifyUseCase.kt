/*
 * Use case that forwards a camera id to the repository's identify call and returns its wrapped
 * result unchanged; Params carries just that id.
 */
package com.meltelin.core_infra.settings.camera.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.settings.camera.repository.CameraSettingsRepository
import javax.inject.Inject

class CameraIdentifyUseCase @Inject constructor(
    private val cameraSettingsRepository: CameraSettingsRepository,
) : AbstractUseCase<LiveDataWrapper<*>, CameraIdentifyUseCase.Params>() {
    data class Params(val cameraId: String)

    /**
     * No validation happens here; an empty id is passed through as is.
     */
    override suspend fun run(params: Params): LiveDataWrapper<*> {
        return cameraSettingsRepository.cameraIdentify(
            cameraId = params.cameraId,
        )
    }
}
