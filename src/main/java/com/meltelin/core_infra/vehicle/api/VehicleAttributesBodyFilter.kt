package com.meltelin.core_infra.vehicle.api

/**
 * The body type detected.
 */
data class VehicleAttributesBodyFilter(
    override val value: String,
    override val confidence: Double = VehicleFilterConfidence.bodyConfidence
) : VehicleAttributesFilter(value, confidence)
