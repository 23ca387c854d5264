package com.meltelin.android.sites

/**
 * Negative, so it can never equal a valid adapter position.
 */
private const val NO_PREVIEW_SELECTED: Int = -1
// Previews will be stopped after 10 seconds.
private const val AUTO_STOP_TIMEOUT: Long = 10 * 1000
/**
 * All three timeouts are in milliseconds; this one is zero.
 */
private const val AUTO_PAUSE_TIMEOUT: Long = 0
// Previews will be closed after a minute.
private const val AUTO_RELEASE_TIMEOUT: Long = 60 * 1000
