/*
 * Defines prefetch spacings, each pairing a step interval with the span it covers, both in
 * seconds.
 */
package com.meltelin.android.timeline

/**
 * Shared by the entries to express their values in seconds.
 */
private const val SECONDS_PER_MINUTE = 60L
private const val SECONDS_PER_HOUR = 60 * SECONDS_PER_MINUTE
private const val SECONDS_PER_DAY = 24 * SECONDS_PER_HOUR

/**
 * Dividing range by interval gives the number of steps; EVERY_TEN_MINUTES has 10800 / 600 = 18,
 * and OBJECTS has 3600 / 40 = 90.
 */
enum class PrefetchGranularity(val interval: Long, val range: Long) {
    EVERY_FOUR_HOURS( // 48 hours
        interval = SECONDS_PER_HOUR * 4.toLong(),
        range = SECONDS_PER_DAY * 2.toLong()
    ),
    EVERY_TWO_HOURS( // 24 hours
        interval = SECONDS_PER_HOUR * 2.toLong(),
        range = SECONDS_PER_DAY
    ),
    EVERY_TEN_MINUTES( // 3 hours
        interval = SECONDS_PER_MINUTE * 10.toLong(),
        range = SECONDS_PER_HOUR * 3.toLong()
    ),
    EVERY_TWENTY_SECONDS( // 30 minutes
        interval = 20,
        range = SECONDS_PER_MINUTE * 30.toLong()
    ),
    OBJECTS( // 60 minutes
        interval = 40,
        range = SECONDS_PER_HOUR
    )
}
