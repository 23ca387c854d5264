/*
 * A use case that wraps CameraHelper.getLanBaseUrl for the given camera id.
 */
package com.meltelin.cameras.media

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.helpers.CameraHelper

class LocalBaseUrlUseCase : AbstractUseCase<LiveDataWrapper<String>, LocalBaseUrlUseCase.Params>() {

    data class Params (
        val cameraId: String
    )

    override suspend fun run(params: Params): LiveDataWrapper<String> {
        /**
         * Delegates directly, with no caching or error mapping in this class.
         */
        return CameraHelper.getLanBaseUrl(params.cameraId)
    }
}
