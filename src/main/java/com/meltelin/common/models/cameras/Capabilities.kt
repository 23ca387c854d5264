/*
 * Describes what one camera model and type can do as a set of capability strings, with one Boolean
 * getter per known capability that tests membership of a fixed string. Instances come from JSON
 * through the two adapters or from getEmptyCapabilities, and travel between Android components as
 * a Parcelable.
 */
package com.meltelin.common.models.cameras

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.meltelin.common.util.CrashLogger
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Capabilities(
    val modelNumber: Int,
    val type: String,
    val capabilitySet: Set<String>,
    val key: String = getKey(modelNumber, type),
) : Parcelable {
    companion object {

        private const val CAPABILITY_MOTOR: String = "capabilityMotor"
        private const val CAPABILITY_AUDIO: String = "capabilityAudio"
        private const val CAPABILITY_WIFI: String = "capabilityWifi"
        private const val CAPABILITY_DOORS: String = "capabilityDoors"
        private const val CAPABILITY_FISHEYE: String = "capabilityFisheye"
        private const val CAPABILITY_AUTO_LEVEL: String = "capabilityAutoLevel"
        private const val CAPABILITY_HYPERZOOM: String = "capabilityHyperzoom"
        private const val CAPABILITY_FREE_ROTATE: String = "capabilityFreeRotate"
        private const val CAPABILITY_4K: String = "capability4k"

        /**
         * Passes an IllegalArgumentException naming the model and fisheye mode to CrashLogger
         * before returning a placeholder of type "Unknown" whose empty set makes every capability
         * getter false; fisheyeMode is used only in that message.
         */
        fun getEmptyCapabilities(modelNumber: Int, fisheyeMode: String?) : Capabilities {
            CrashLogger.logException(
                IllegalArgumentException("getEmptyCapabilities called on model number: $modelNumber with fisheye mode: $fisheyeMode")
            )

            return Capabilities(
                modelNumber = modelNumber,
                type = "Unknown",
                capabilitySet = setOf(),
            )
        }

        fun getKey(modelNumber: Int, type: String): String = "$modelNumber - $type"
    }

    val capabilityMotor get() = capabilitySet.contains(CAPABILITY_MOTOR)

    val capabilityAudio get() = capabilitySet.contains(CAPABILITY_AUDIO)

    val capabilityWifi get() = capabilitySet.contains(CAPABILITY_WIFI)

    val capabilityDoors get() = capabilitySet.contains(CAPABILITY_DOORS)

    val capabilityFisheye get() = capabilitySet.contains(CAPABILITY_FISHEYE)

    val capabilityAutoLevel get() = capabilitySet.contains(CAPABILITY_AUTO_LEVEL)

    val capabilityHyperzoom get() = capabilitySet.contains(CAPABILITY_HYPERZOOM)

    val capabilityFreeRotate get() = capabilitySet.contains(CAPABILITY_FREE_ROTATE)

    val capability4k get() = capabilitySet.contains(CAPABILITY_4K)
}
