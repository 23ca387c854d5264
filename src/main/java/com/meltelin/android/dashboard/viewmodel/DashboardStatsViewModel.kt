/*
 * Resolves an organization's sites and a site's cameras from AppState, then loads motion
 * statistics for each site or camera. Each load first reads a cached model from the repository for
 * the exact start, end and stride, and otherwise requests summed camera stats and caches the
 * reply. All sites or cameras are fetched concurrently on the IO dispatcher and awaited together.
 * Bucket motion is then scaled against the busiest bucket, and the results go to the onLoaded
 * callback on the main thread. getSitesFromOrganization and getCamerasFromSite build the inputs
 * that the two load methods take.
 */
package com.meltelin.android.dashboard.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltelin.android.stats.models.CameraStatsData
import com.meltelin.android.stats.models.MotionData
import com.meltelin.android.stats.models.MotionStatsData
import com.meltelin.android.stats.models.OfflineStatsData
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.models.organization.Organization
import com.meltelin.core_infra.stats.api.GetCameraStatsRequest
import com.meltelin.core_infra.stats.model.CameraStatsModel
import com.meltelin.core_infra.stats.model.SiteStatsModel
import com.meltelin.core_infra.stats.repository.StatsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

class DashboardStatsViewModel @Inject constructor(
    private val repository: StatsRepository
) : ViewModel() {
    /**
     * Camera ids that AppState cannot resolve are dropped, and sites left with no cameras are
     * removed, so a map built here never hands loadOrganizationActivityStats a site with an empty
     * id list.
     */
    fun getSitesFromOrganization(organization: Organization): Map<CameraGroup, List<Camera>> {
        val sites = mutableMapOf<CameraGroup, List<Camera>>()
        AppState.getCameraGroupsByOrgId(organization.id).forEach { site ->
            sites[site] = site.cameraIds.mapNotNull { AppState.getCameraById(it) }
        }
        return sites.filterValues { it.isNotEmpty() }
    }

    /**
     * Results reach onLoaded in the same order as the map's entries, because map and awaitAll keep
     * that order. A failed fetch still yields an entry, with null stats, so onLoaded gets empty
     * points and zero active time for that site.
     */
    fun loadOrganizationActivityStats(
        camerasBySite: Map<CameraGroup, List<Camera>>,
        start: Long,
        end: Long,
        stride: Long,
        onLoaded: (List<Pair<CameraGroup, MotionStatsData>>) -> Unit
    ) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Use cached site stats when present, otherwise fetch the summed camera stats and cache them
                val deferredResults = camerasBySite.map { (site, cameras) ->
                    async {
                        // The lookup uses the same start, end and stride as the request, so cached
                        // stats from another window or stride are not reused here.
                        val stats = repository.getSiteStatsModel(site.id, start, end, stride)
                        if (stats == null) {
                            val response = repository.getCameraStatsSum(
                                GetCameraStatsRequest(cameras.map { it.id }, start, end, stride)
                            )
                            if (response.status == Status.SUCCESS) {
                                // A successful response with no data leaves savedStats null, so
                                // nothing is cached and the site gets a success result with null
                                // stats.
                                val savedStats = response.data?.let {
                                    SiteStatsModel(
                                        cameraGroupId = site.id,
                                        beginTime = start,
                                        endTime = end,
                                        stride = stride,
                                        buckets = it.buckets,
                                        totals = it.totals
                                    )
                                }
                                savedStats?.let { repository.insertSiteStatsModel(it) }
                                LiveDataWrapper.success(Pair(site, savedStats))
                            } else {
                                LiveDataWrapper.error(Pair(site, null), response.message, throwable = response.throwable)
                            }
                        } else {
                            LiveDataWrapper.success(Pair(site, stats))
                        }
                    }
                }
                val results = deferredResults.awaitAll()
                val formattedResults = results.map { statsResult ->
                    val statsData = statsResult.data as Pair<CameraGroup, SiteStatsModel?>
                    val stats = statsData.second
                    // Motion values are normalized against the bucket with the most motion
                    val max = stats?.buckets?.maxByOrNull { it.value.motion ?: 0 }
                    val points = stats?.buckets?.map { entry ->
                        val motion = entry.value.motion ?: 0
                        MotionData(
                            entry.key.toLong(),
                            motion.toFloat() / (max?.value?.motion?.toFloat()?.takeIf { it != 0f } ?: 1f)
                        )
                    } ?: emptyList()
                    // The active time comes from the response totals, not from summing the
                    // buckets.
                    val activeTime = stats?.totals?.motion ?: 0
                    Pair(statsData.first, MotionStatsData(points, activeTime))
                }
                // onLoaded runs on the main thread. Because the work runs in viewModelScope,
                // clearing the view model cancels it before this point and the callback is not
                // called.
                withContext(Dispatchers.Main) {
                    onLoaded(formattedResults)
                }
            }
        }
    }
    /**
     * This resolves cameras the same way as getSitesFromOrganization but applies no filter, so it
     * may return an empty list.
     */
    fun getCamerasFromSite(site: CameraGroup): List<Camera> {
        return site.cameraIds.mapNotNull { AppState.getCameraById(it) }
    }

    /**
     * This follows the same cache-then-fetch flow per camera, sending a single-id request. It also
     * adds a per-bucket uptime series alongside the motion points.
     */
    fun loadSiteActivityStats(
        camerasFromSite: List<Camera>,
        start: Long,
        end: Long,
        stride: Long,
        onLoaded: (List<Pair<Camera, CameraStatsData>>) -> Unit
    ) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Use cached camera stats when present, otherwise fetch them and cache them
                val deferredResults = camerasFromSite.map { camera ->
                    async {
                        // The cache is checked for this camera with the exact start, end and
                        // stride. On a miss, only this camera's id is sent, and the reply is
                        // stored as a CameraStatsModel.
                        val stats = repository.getCameraStatsModel(camera.id, start, end, stride)
                        if (stats == null) {
                            val response = repository.getCameraStatsSum(
                                GetCameraStatsRequest(listOf(camera.id), start, end, stride)
                            )
                            if (response.status == Status.SUCCESS) {
                                val savedStats = response.data?.let {
                                    CameraStatsModel(
                                        cameraId = camera.id,
                                        beginTime = start,
                                        endTime = end,
                                        stride = stride,
                                        buckets = it.buckets,
                                        totals = it.totals
                                    )
                                }
                                savedStats?.let { repository.insertCameraStatsModel(it) }
                                LiveDataWrapper.success(Pair(camera, savedStats))
                            } else {
                                LiveDataWrapper.error(Pair(camera, null), response.message, throwable = response.throwable)
                            }
                        } else {
                            LiveDataWrapper.success(Pair(camera, stats))
                        }
                    }
                }
                val results = deferredResults.awaitAll()
                val formattedResults = results.map { statsResult ->
                    val statsData = statsResult.data as Pair<Camera, CameraStatsModel?>
                    val stats = statsData.second
                    // Motion values are normalized against the bucket with the most motion
                    val max = stats?.buckets?.maxByOrNull { it.value.motion ?: 0 }
                    val motionStats = stats?.buckets?.map { entry ->
                        val motion = entry.value.motion ?: 0
                        MotionData(entry.key.toLong(), motion.toFloat() / (max?.value?.motion?.toFloat()?.takeIf { it != 0f } ?: 1f))
                    } ?: emptyList()
                    // Uptime is passed through unscaled, with a missing value becoming 0. It
                    // shares bucket keys with the motion series.
                    val uptimeStats = stats?.buckets?.map { entry ->
                        val uptime = entry.value.uptime ?: 0
                        OfflineStatsData(entry.key.toLong(), uptime)
                    } ?: emptyList()
                    val activeTime = stats?.totals?.motion ?: 0
                    Pair(
                        statsData.first,
                        CameraStatsData(motionStats, uptimeStats, activeTime)
                    )
                }
                withContext(Dispatchers.Main) {
                    onLoaded(formattedResults)
                }
            }
        }
    }
}
