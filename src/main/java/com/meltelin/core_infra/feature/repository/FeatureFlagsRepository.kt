/*
 * Fetches feature flags through the injected API and sends the current auth headers with the
 * request.
 */
package com.meltelin.core_infra.feature.repository

import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.makeApiCall
import com.meltelin.core_infra.feature.api.FeatureFlagsApi
import com.meltelin.core_infra.feature.api.FeatureFlagsResponse
import com.meltelin.core_infra.network.NetworkUtil

import javax.inject.Inject

class FeatureFlagsRepository @Inject constructor(
    private val featureFlagsApi: FeatureFlagsApi,
) {
    suspend fun getFeatureFlags(): LiveDataWrapper<FeatureFlagsResponse> {
        // If no auth headers are available, the request is never sent and
        // NetworkUtil.NO_AUTH_ERROR is returned. Otherwise makeApiCall wraps the API call's
        // result.
        return NetworkUtil.getAuthHeaders()?.let { headers ->
            makeApiCall {
                featureFlagsApi.getFeatureFlags(headers)
            }
        } ?: NetworkUtil.NO_AUTH_ERROR
    }
}
