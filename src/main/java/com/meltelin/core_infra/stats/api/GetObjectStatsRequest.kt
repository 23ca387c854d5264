/*
 * Carries one camera id, the begin and end bounds and the stride for an object stats request.
 */
package com.meltelin.core_infra.stats.api

data class GetObjectStatsRequest(
    val cameraId: String,
    val begin: Long,
    val end: Long,
    val stride: Long
)
