package com.meltelin.common.responses

/**
 * Sealed class for floor plan responses
 */
sealed class FloorPlanResponse
