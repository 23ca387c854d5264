/*
 * Request body naming the camera passed to getEnabledCVFeatures.
 */
package com.meltelin.cameras.apis

data class CVEnabledFeaturesBody(
        val cameraId: String
)
