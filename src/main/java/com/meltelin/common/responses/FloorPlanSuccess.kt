package com.meltelin.common.responses

import com.meltelin.common.models.floorplan.FloorPlanZip

/**
 * Response for successful floor plan request containing the zip object
 */
class FloorPlanSuccess(val floorPlanZip: FloorPlanZip) : FloorPlanResponse()
