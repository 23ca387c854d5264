package com.meltelin.android.timeline

import com.meltelin.android.camera.people.viewmodel.CrossCameraPlayerData

/**
 * A camera whose archive is played back from the sections of other cameras, one after another.
 */
interface ArchiveCamera {
    /**
     * The sections, in playback order, each naming its camera and time range.
     */
    val subCameraConfigs: List<CrossCameraPlayerData>
}
