package com.meltelin.android.timeline

import com.meltelin.android.camera.people.viewmodel.CrossCameraPlayerData

/**
 * Event shown on the timeline for a single camera, wrapping its player data.
 */
data class TimelineSingleCamEvent(val data: CrossCameraPlayerData)
