/*
 * Pairs one camera and a time range in seconds with an attributes filter.
 */
package com.meltelin.cameras.apis

data class SearchByAttributesBody(
    val cameraId: String,
    val startTimeSec: Long,
    val endTimeSec: Long,
    val attributesFilter: AttributesFilter,
)
