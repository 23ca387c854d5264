/*
 * Declares Retrofit suspend calls that fetch camera statistics between begin and end, grouped by
 * stride, with caller-supplied headers. Absolute URLs override any base URL.
 */
package com.meltelin.core_infra.stats.api

import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query

/**
 * Keeps Map and List parameter types free of wildcards so Retrofit accepts them.
 */
@JvmSuppressWildcards
interface StatsApi {

    /**
     * Retrofit repeats cameraIds once per list element.
     */
    @GET("https://provision.stats.example/camera/stats/get_sum")
    suspend fun getCameraStatsSum(
        @HeaderMap headerMap: Map<String, String>,
        @Query("cameraIds") cameraIds: List<String>,
        @Query("begin") begin: Long,
        @Query("end") end: Long,
        @Query("stride") stride: Long
    ): CameraStatsResponse

    @GET("https://submit.stats.example/library/object_stats")
    suspend fun getObjectStats(
        @HeaderMap headerMap: Map<String, String>,
        @Query("cameraId") cameraId: String,
        @Query("begin") begin: Long,
        @Query("end") end: Long,
        @Query("stride") stride: Long
    ): ObjectStatsResponse
}
