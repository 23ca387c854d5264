/*
 * Carries a camera motion query as JSON: a time window in seconds, a threshold string and zone
 * cells.
 */
package com.meltelin.core_infra.motion.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.meltelin.cameras.util.Cell

@JsonClass(generateAdapter = true)
data class MotionRequestBody(
    val cameraId: String,
    val startTimeSec: Long,
    var endTimeSec: Long,
    @Json(name = "threshold_enum") val threshold: String,
    val motionZones: List<Cell>,
) {
    /**
     * Builds an instance with empty strings, -1 times and no zones, so it can be created without
     * arguments.
     */
    constructor() : this(
        cameraId = "",
        startTimeSec = -1,
        endTimeSec = -1,
        threshold = "",
        motionZones = emptyList(),
    )
}
