/*
 * Wraps a list of camera id strings; the list itself cannot be null.
 */
package com.meltelin.common.apis

data class ShortStatusBody(
        val cameraIds: List<String>
)
