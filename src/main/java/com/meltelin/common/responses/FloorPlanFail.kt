package com.meltelin.common.responses

/**
 * Response for floor plan request failure
 */
class FloorPlanFail(val throwable: Throwable?) : FloorPlanResponse()
