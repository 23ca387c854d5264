/*
 * Each load method first gets a stats flow from the repository for the given camera and window. It
 * then fetches fresh stats for that window on the IO dispatcher and, when the response succeeds
 * with data, inserts a model built from it. withContext suspends until its block ends, so the flow
 * is returned only after the request and any insert complete. A failed or empty response inserts
 * nothing, and the flow is still returned.
 */
package com.meltelin.android.stats.viewmodel

import androidx.lifecycle.ViewModel
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.core_infra.stats.api.GetCameraStatsRequest
import com.meltelin.core_infra.stats.api.GetObjectStatsRequest
import com.meltelin.core_infra.stats.model.CameraStatsModel
import com.meltelin.core_infra.stats.model.ObjectStatsModel
import com.meltelin.core_infra.stats.repository.StatsRepository
import com.meltelin.core_infra.util.rounded
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

class CameraStatsViewModel @Inject constructor(private val repository: StatsRepository) :
    ViewModel() {

    suspend fun loadCameraStats(
        cameraId: String,
        start: Long,
        end: Long,
        stride: Long
    ): Flow<CameraStatsModel?> {
        val model = repository.getCameraStatsModelFlow(cameraId, start, end, stride)
        withContext(Dispatchers.IO) {
            // Only the request uses the rounded(stride) bounds. The stored model keeps the
            // caller's start and end, the same values used to get the flow.
            val startRounded = start.rounded(stride)
            val endRounded = end.rounded(stride)
            val response = repository.getCameraStatsSum(
                GetCameraStatsRequest(
                    listOf(cameraId),
                    startRounded,
                    endRounded,
                    stride
                )
            )
            val data = response.data
            if (response.status == Status.SUCCESS && data != null) {
                // The request wraps the single cameraId in a list, and the inserted model keeps
                // both the buckets and the totals from the response.
                repository.insertCameraStatsModel(
                    CameraStatsModel(
                        cameraId,
                        start,
                        end,
                        stride,
                        data.buckets,
                        data.totals
                    )
                )
            }
        }
        return model
    }

    suspend fun loadObjectStats(
        cameraId: String,
        start: Long,
        end: Long,
        stride: Long
    ): Flow<ObjectStatsModel?> {
        val model = repository.getObjectStatsModel(cameraId, start, end, stride)
        withContext(Dispatchers.IO) {
            val startRounded = start.rounded(stride)
            val endRounded = end.rounded(stride)
            val response = repository.getObjectStats(
                GetObjectStatsRequest(cameraId, startRounded, endRounded, stride)
            )
            val data = response.data
            if (response.status == Status.SUCCESS && data != null) {
                // Unlike the camera stats model, the object stats model stores only the buckets.
                repository.insertObjectStatsModel(
                    ObjectStatsModel(
                        cameraId,
                        start,
                        end,
                        stride,
                        data.buckets
                    )
                )
            }
        }
        return model
    }
}
