/*
 * Runs a motion search through MotionApi with the current auth headers. When those headers can't
 * be built, it skips the network call and returns the shared NO_AUTH_ERROR wrapper.
 */
package com.meltelin.core_infra.motion.repository

import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.makeApiCall
import com.meltelin.core_infra.base.repository.BaseRepository
import com.meltelin.core_infra.motion.api.MotionApi
import com.meltelin.core_infra.motion.api.MotionJsonResponse
import com.meltelin.core_infra.motion.api.MotionRequestBody
import com.meltelin.core_infra.network.NetworkUtil
import javax.inject.Inject

class MotionRepository @Inject constructor(private val motionApi: MotionApi) : BaseRepository<MotionRequestBody, MotionJsonResponse>() {
    override suspend fun getResult(requestBody: MotionRequestBody): LiveDataWrapper<MotionJsonResponse> {
        // getAuthHeaders returns null when the token or user id is missing, and that null sends
        // control to the elvis fallback.
        return NetworkUtil.getAuthHeaders()?.let {
            makeApiCall {
                motionApi.motionSearch(it, requestBody)
            }
        } ?: NetworkUtil.NO_AUTH_ERROR
    }
}
