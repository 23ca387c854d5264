package com.meltelin.android.floorplans

object FloorPlanConstants {
    const val TILE_SIZE = 256

    // Auto pauses the floor plan page video
    const val AUTO_PAUSE_TIMEOUT = 0L

    // Auto stops floor plan page video
    const val AUTO_STOP_TIMEOUT = 10000L

    // Auto release the player
    const val AUTO_RELEASE_TIMEOUT = 60000L

    /**
     * Distinct tags keep the visible player apart from the offscreen one, so these values must
     * differ.
     */
    const val TAG_FLOOR_PLAN_VIEW = "floor-plan-camera-player"
    const val TAG_FLOOR_PLAN_VIEW_OFFSCREEN = "floor-plan-camera-player-offscreen"
}
