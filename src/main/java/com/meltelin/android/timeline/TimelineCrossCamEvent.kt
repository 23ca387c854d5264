/*
 * Bundles cross-camera player data, a position, an on-screen flag and an optional controller tag.
 */
package com.meltelin.android.timeline

import com.meltelin.android.camera.people.viewmodel.CrossCameraPlayerData

data class TimelineCrossCamEvent(
    val data: CrossCameraPlayerData,
    val position: Int,
    val onScreenOnly: Boolean,
    val controllerTag: String?
)
