/*
 * Carries the camera list, the begin and end bounds and the stride for a camera stats request.
 */
package com.meltelin.core_infra.stats.api

data class GetCameraStatsRequest(
    val cameraIds: List<String>,
    val begin: Long,
    val end: Long,
    val stride: Long
)
