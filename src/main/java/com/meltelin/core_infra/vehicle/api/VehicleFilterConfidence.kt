/*
 * The default confidence that body and color filters get when callers omit one.
 */
package com.meltelin.core_infra.vehicle.api

object VehicleFilterConfidence {
    const val bodyConfidence = 0.9
    const val colorConfidence = 0.9
}
