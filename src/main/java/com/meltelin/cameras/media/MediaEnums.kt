/*
 * Maps stream qualities to abbreviation string resources, plus two Camera shortcuts for the two
 * qualities.
 */
package com.meltelin.cameras.media

import com.meltelin.cameras.R
import com.meltelin.common.models.cameras.Camera

/**
 * capability4k only affects HIGH_VSTREAM, which then shows the 4K label instead of the high label.
 */
fun StreamQuality.getAbbrResId(capability4k: Boolean = false): Int =
    when (this) {
        StreamQuality.STANDARD_VSTREAM -> R.string.quality_standard_abbr
        StreamQuality.HIGH_VSTREAM -> if (capability4k) R.string.quality_4k_abbr else R.string.quality_high_abbr
    }

/**
 * Both shortcuts ignore the receiver and return the same constant for every camera.
 */
fun Camera.getSD(): StreamQuality = StreamQuality.STANDARD_VSTREAM
fun Camera.getHD(): StreamQuality = StreamQuality.HIGH_VSTREAM
