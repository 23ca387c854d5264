package com.meltelin.android.timeline

/**
 * Archive video could not be played: the camera of the current section is offline or its video
 * failed to load.
 */
class ArchiveVideoError(message: String = "Archive video could not be played") : Exception(message)
