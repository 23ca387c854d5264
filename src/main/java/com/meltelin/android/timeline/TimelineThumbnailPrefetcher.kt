package com.meltelin.android.timeline

// The thumbnail frequency defines the number of seconds between the timeline preview thumbnails
private const val THUMBNAIL_FREQUENCY_SECONDS = 20L
// The thumbnail frequency index used for cross camera
const val CROSS_CAM_THUMBNAIL_FREQUENCY_INDEX = 50

// Round the position down to a whole multiple of the thumbnail frequency
internal fun Long.cacheFriendly(): Long = roundedToNearest(THUMBNAIL_FREQUENCY_SECONDS)

/**
 * Integer division truncates, so 65 with nearest 20 gives 60, and negative values move toward
 * zero.
 */
private fun Long.roundedToNearest(nearest: Long) = (this / nearest) * nearest
