package com.meltelin.core_infra.crosscamera.repository

import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.makeApiCall
import com.meltelin.core_infra.crosscamera.api.CrossCameraApi
import com.meltelin.core_infra.crosscamera.api.CrossCameraJsonResponse
import com.meltelin.core_infra.crosscamera.api.CrossCameraRequestBody
import com.meltelin.core_infra.network.NetworkUtil
import javax.inject.Inject

class CrossCameraRepository @Inject constructor(
    private val crossCameraApi: CrossCameraApi
) {

    /**
     * Endpoints require the auth headers to be set.
     * If the auth headers are null, return the default value: NO_AUTH_ERROR.
     */
    suspend fun crossCameraSearch(requestBody: CrossCameraRequestBody): LiveDataWrapper<CrossCameraJsonResponse> =
        NetworkUtil.getAuthHeaders()?.let {
            // A network call is made only when auth headers exist. The headers read here are the
            // ones sent with this request.
            makeApiCall {
                crossCameraApi.crossCameraSearch(it, requestBody)
            }
        } ?: NetworkUtil.NO_AUTH_ERROR

}
