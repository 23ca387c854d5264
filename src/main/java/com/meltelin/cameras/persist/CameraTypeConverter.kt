/*
 * Converts StreamQuality to and from the short codes that Room stores in the preferred stream
 * quality table.
 */
package com.meltelin.cameras.persist

import androidx.room.TypeConverter

import com.meltelin.cameras.media.StreamQuality

object CameraTypeConverter {

    private const val HIGH = "HD"
    private const val STANDARD = "SD"

    @JvmStatic
    @TypeConverter
    fun streamQualityToString(streamQuality: StreamQuality): String {
        // The when has no else branch, so adding a StreamQuality constant stops compilation until
        // it gets a code here.
        return when (streamQuality) {
            StreamQuality.HIGH_VSTREAM -> HIGH
            StreamQuality.STANDARD_VSTREAM -> STANDARD
        }
    }

    @JvmStatic
    @TypeConverter
    fun stringToStreamQuality(streamQualityString: String): StreamQuality {
        // Any string other than the two codes decodes to STANDARD_VSTREAM instead of failing.
        return when (streamQualityString) {
            STANDARD -> StreamQuality.STANDARD_VSTREAM
            HIGH -> StreamQuality.HIGH_VSTREAM
            else -> StreamQuality.STANDARD_VSTREAM
        }
    }
}
