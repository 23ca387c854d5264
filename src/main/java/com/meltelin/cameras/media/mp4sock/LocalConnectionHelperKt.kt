package com.meltelin.cameras.media.mp4sock

/**
 * 15 000 ms, that is 15 seconds between pings.
 */
private const val PING_DELAY_MS = 15_000L
