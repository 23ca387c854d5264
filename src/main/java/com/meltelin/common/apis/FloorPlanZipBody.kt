/*
 * Single-field request body naming the floor plan whose archive is fetched.
 */
package com.meltelin.common.apis

data class FloorPlanZipBody(
    val floorPlanId: String
)
