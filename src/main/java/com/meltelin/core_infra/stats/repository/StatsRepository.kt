/*
 * Single entry point for stats. Remote camera and object stats requests go through the API with
 * auth headers, while the three cached models are read and written through the DAO. The repository
 * never stores API responses itself; a cached row appears only when a caller passes a model to one
 * of the insert methods.
 */
package com.meltelin.core_infra.stats.repository

import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.makeApiCall
import com.meltelin.core_infra.network.NetworkUtil
import com.meltelin.core_infra.stats.api.CameraStatsResponse
import com.meltelin.core_infra.stats.api.GetCameraStatsRequest
import com.meltelin.core_infra.stats.api.GetObjectStatsRequest
import com.meltelin.core_infra.stats.api.ObjectStatsResponse
import com.meltelin.core_infra.stats.api.StatsApi
import com.meltelin.core_infra.stats.model.CameraStatsModel
import com.meltelin.core_infra.stats.model.ObjectStatsModel
import com.meltelin.core_infra.stats.model.SiteStatsModel
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class StatsRepository @Inject constructor(
    private val statsApi: StatsApi,
    private val statsDao: StatsDao
) {

    /**
     * When getAuthHeaders yields null, the API is never called and the shared NO_AUTH_ERROR
     * wrapper is returned; otherwise the call runs inside makeApiCall and its wrapper is returned.
     */
    suspend fun getCameraStatsSum(requestBody: GetCameraStatsRequest): LiveDataWrapper<CameraStatsResponse> =
        NetworkUtil.getAuthHeaders()?.let { authHeaders ->
            makeApiCall {
                // Request fields are passed through unchanged; this endpoint takes a list of
                // camera ids, unlike the object stats call, which takes one.
                statsApi.getCameraStatsSum(
                    headerMap = authHeaders,
                    cameraIds = requestBody.cameraIds,
                    begin = requestBody.begin,
                    end = requestBody.end,
                    stride = requestBody.stride)
            }
        } ?: NetworkUtil.NO_AUTH_ERROR

    suspend fun insertCameraStatsModel(model: CameraStatsModel) {
        statsDao.insertCameraStatsModel(model)
    }

    /**
     * Room query Flows are cold: the query runs when collection starts and runs again after each
     * write to camera_stats_sum.
     */
    fun getCameraStatsModelFlow(cameraId: String, beginTime: Long, endTime: Long, stride: Long): Flow<CameraStatsModel> {
        return statsDao.getCameraStatsModelFlow(cameraId, beginTime, endTime, stride)
    }

    suspend fun getCameraStatsModel(cameraId: String, beginTime: Long, endTime: Long, stride: Long): CameraStatsModel? {
        return statsDao.getCameraStatsModel(cameraId, beginTime, endTime, stride)
    }

    /**
     * Same auth guard as getCameraStatsSum: a null header map short-circuits to NO_AUTH_ERROR.
     */
    suspend fun getObjectStats(requestBody: GetObjectStatsRequest): LiveDataWrapper<ObjectStatsResponse> =
        NetworkUtil.getAuthHeaders()?.let { authHeaders ->
            makeApiCall {
                statsApi.getObjectStats(
                    headerMap = authHeaders,
                    cameraId = requestBody.cameraId,
                    begin = requestBody.begin,
                    end = requestBody.end,
                    stride = requestBody.stride
                )
            }
        } ?: NetworkUtil.NO_AUTH_ERROR

    suspend fun insertObjectStatsModel(model: ObjectStatsModel) {
        statsDao.insertObjectStatsModel(model)
    }

    fun getObjectStatsModel(cameraId: String, beginTime: Long, endTime: Long, stride: Long): Flow<ObjectStatsModel> {
        return statsDao.getObjectStatsModel(cameraId, beginTime, endTime, stride)
    }

    suspend fun insertSiteStatsModel(model: SiteStatsModel) {
        statsDao.insertSiteStatsModel(model)
    }

    /**
     * Site stats are keyed by camera group rather than camera and can only be read once per call;
     * returns null on a cache miss.
     */
    suspend fun getSiteStatsModel(cameraGroupId: String, beginTime: Long, endTime: Long, stride: Long): SiteStatsModel? {
        return statsDao.getSiteStatsModel(cameraGroupId, beginTime, endTime, stride)
    }
}
