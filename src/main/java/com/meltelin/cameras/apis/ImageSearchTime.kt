/*
 * Pairs a camera id with a time in milliseconds and an index that defaults to 0.
 */
package com.meltelin.cameras.apis

data class ImageSearchTime(
        val cameraId: String, val timeMs: Long, val index: Int = 0
)
