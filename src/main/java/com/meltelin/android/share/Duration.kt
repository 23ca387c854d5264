package com.meltelin.android.share

/**
 * Duration until which share link is valid
 */
enum class Duration {
    /**
     * Three fixed presets, plus CUSTOM, which has no length of its own here.
     */
    ONE_HOUR, ONE_DAY, ONE_WEEK, CUSTOM
}
