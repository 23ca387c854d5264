/*
 * Puts the CV feature api and the enabled-feature DAO behind suspend functions. Each network call
 * first asks NetworkUtil for auth headers. When headers exist, the api call runs inside
 * makeApiCall, which supplies the LiveDataWrapper. When getAuthHeaders returns null,
 * NetworkUtil.NO_AUTH_ERROR is returned instead. The two bulk methods go straight to the DAO and
 * make no network call.
 */
package com.meltelin.core_infra.settings.cvfeature.repository

import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.makeApiCall
import com.meltelin.cameras.cv.EnabledCVFeatures
import com.meltelin.cameras.persist.EnabledCVFeaturesDBModel
import com.meltelin.cameras.persist.EnabledFeatureDao
import com.meltelin.core_infra.network.NetworkUtil
import com.meltelin.core_infra.settings.cvfeature.api.CameraCVFeatureApi
import com.meltelin.core_infra.settings.cvfeature.api.GetCameraCVFeaturesRequest
import com.meltelin.core_infra.settings.cvfeature.api.SetCameraCVFeaturesRequest

import javax.inject.Inject

class CameraCVFeatureRepository @Inject constructor(private val api: CameraCVFeatureApi, private val dao: EnabledFeatureDao) {

    /**
     * Get a camera's available and enabled cv features
     */
    suspend fun getCameraCVFeatures(requestBody: GetCameraCVFeaturesRequest) : LiveDataWrapper<EnabledCVFeatures> {
        return NetworkUtil.getAuthHeaders()?.let { headers ->
            makeApiCall {
                // This lambda is reached only after headers were obtained, so no get request is
                // sent without them.
                this.api.getCameraCVFeaturesRequest(headerMap = headers, requestBody)
            }
        } ?: NetworkUtil.NO_AUTH_ERROR
    }

    /**
     * Set a camera's available and enabled cv features
     */
    suspend fun setCameraCVFeatures(requestBody: SetCameraCVFeaturesRequest) : LiveDataWrapper<EnabledCVFeatures> {
        return NetworkUtil.getAuthHeaders()?.let { headers ->
            makeApiCall {
                // Same header guard as the getter, so a set request is never sent when
                // getAuthHeaders returns null.
                this.api.setCameraCVFeaturesRequest(headerMap = headers, requestBody)
            }
        } ?: NetworkUtil.NO_AUTH_ERROR
    }

    /**
     * Bulk insert enabled features associated with cameraIds
     */
    suspend fun bulkInsertEnabledCVFeatures(enabledCVFeaturesList: List<EnabledCVFeaturesDBModel>) {
        // No mapping or filtering happens here; the DAO receives the list as given.
        dao.bulkInsertEnabledCVFeatures(enabledCVFeaturesList)
    }

    /**
     * Bulk get enabled features associated with cameraIds
     */
    suspend fun bulkGetEnabledCVFeatures(cameraIds: List<String>): List<EnabledCVFeaturesDBModel> {
        // Reads the local database only; nothing here refreshes it from the api first.
        return dao.bulkGetEnabledCVFeatures(cameraIds)
    }
}
