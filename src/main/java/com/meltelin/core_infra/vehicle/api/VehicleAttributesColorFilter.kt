package com.meltelin.core_infra.vehicle.api

/**
 * The top color(s) detected on a vehicle.
 */
data class VehicleAttributesColorFilter(
    override val value: String,
    override val confidence: Double = VehicleFilterConfidence.colorConfidence
) : VehicleAttributesFilter(value, confidence)
