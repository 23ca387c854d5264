/*
 * Wraps a list of camera IDs as one request body.
 */
package com.meltelin.cameras.apis

data class LanTokenBody(
    val cameraIds: List<String>
)
