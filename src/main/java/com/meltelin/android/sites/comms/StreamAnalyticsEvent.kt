package com.meltelin.android.sites.comms

import com.meltelin.cameras.media.StreamInfo
import com.meltelin.cameras.media.StreamInterruption

/**
 * Tells analytics that the stream state has changed
 */
data class StreamAnalyticsEvent(
    val fromTag: String,
    val streamState: StreamInfo.StreamState,
    val streamInfo: StreamInfo,
    val isFullScreen: Boolean,
    val streamInterruption: StreamInterruption? = null
)
