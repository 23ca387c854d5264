/*
 * Holds a single auth string as a request body.
 */
package com.meltelin.cameras.apis

data class LocalCameraAuthBody(
    val auth: String
)
