/*
 * Request body for getAvailableVideo, buildable without arguments thanks to its default.
 */
package com.meltelin.cameras.apis

data class AvailableVideoBody(
        val cameraId: String = ""
)
