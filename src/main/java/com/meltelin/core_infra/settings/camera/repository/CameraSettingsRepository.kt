/*
 * Sends a camera identify request with auth headers from NetworkUtil and returns the wrapped
 * outcome produced by makeApiCall.
 */
package com.meltelin.core_infra.settings.camera.repository

import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.makeApiCall
import com.meltelin.core_infra.network.NetworkUtil
import com.meltelin.core_infra.settings.camera.api.CameraIdentifyRequest
import com.meltelin.core_infra.settings.camera.api.CameraSettingsApi
import javax.inject.Inject

class CameraSettingsRepository @Inject constructor(
    private val cameraApi: CameraSettingsApi,
) {
    suspend fun cameraIdentify(
        cameraId: String,
    ): LiveDataWrapper<*> {
        // Headers are fetched on every call rather than stored, so each request uses whatever
        // NetworkUtil returns at that moment.
        val authHeaders = NetworkUtil.getAuthHeaders()
        // Without auth headers no request is sent, and the shared NO_AUTH_ERROR value is returned
        // instead.
        return if (authHeaders != null) {
            makeApiCall {
                cameraApi.cameraIdentify(
                    authHeaders = authHeaders,
                    cameraIdentifyRequest = CameraIdentifyRequest(cameraId),
                )
            }
        } else NetworkUtil.NO_AUTH_ERROR
    }
}
