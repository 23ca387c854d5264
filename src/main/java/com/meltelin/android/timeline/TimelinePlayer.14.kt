package com.meltelin.android.timeline

import com.meltelin.cameras.util.AspectRatio

private const val LOG_TAG = "TimelinePlayer"

const val DEFAULT_PLAYBACK_TIME: Long = -1

private const val TIMELINE_DISPLAY_POST_PLAY = 2

/**
 * A width of 16 and height of 9 give "W,16:9".
 */
internal val AspectRatio.ratioString: String
    get() = "W,$width:$height"
