/*
 * Turns a camera's config parameter list into one database row of four feature flags, stamped with
 * the current time.
 */
package com.meltelin.cameras.cv

import com.meltelin.cameras.persist.EnabledCVFeaturesDBModel

fun EnabledCVFeatures.toDBModel(cameraId: String): EnabledCVFeaturesDBModel {
    // Each flag stays false unless a matching parameter is present, and parameter names not listed
    // below are ignored.
    var personAttributesEnabled = false
    var faceIdentificationEnabled = false
    var vehicleIdentificationEnabled = false
    var hyperzoomEnabled = false

    cameraConfigParams.forEach {
        when (it.paramName) {
            "cvproc-hyperzoom.enabled" -> {
                // Only the exact string "True" turns a flag on, so "true" reads as false; if a
                // name repeats, the last entry wins.
                hyperzoomEnabled = it.paramValue == "True"
            }
            "cvproc-hyperzoom.person-attributes-enabled" -> {
                personAttributesEnabled = it.paramValue == "True"
            }
            "cvproc-hyperzoom.face-identification" -> {
                faceIdentificationEnabled = it.paramValue == "True"
            }
            "cvproc-hyperzoom.vehicle-identification" -> {
                vehicleIdentificationEnabled = it.paramValue == "True"
            }
        }
    }

    return EnabledCVFeaturesDBModel(
        cameraId,
        faceIdentificationEnabled,
        hyperzoomEnabled,
        vehicleIdentificationEnabled,
        personAttributesEnabled,
        System.currentTimeMillis()
    )
}
