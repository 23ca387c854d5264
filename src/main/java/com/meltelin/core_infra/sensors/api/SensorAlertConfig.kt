/*
 * Carries an alert configuration without the device and organization identifiers, and toModel adds
 * those two ids to build a VSensorAlertConfig. Like that model, it is Parcelable. Each nullable
 * threshold is written as an int presence flag followed by the double only when present, and
 * CREATOR reads the fields back in the exact order they were written.
 */
package com.meltelin.core_infra.sensors.api

import android.os.Parcel
import android.os.Parcelable
import com.meltelin.core_infra.sensors.VSensorAlertConfig

data class SensorAlertConfig(
    val alertConfigId: String,
    val cacheId: String,
    val minThreshold: Double?,
    val threshold: Double?,
    val reading: String,
    val usersToNotify: MutableList<String>? = null
) : Parcelable {

    /**
     * The users list is copied, so the model gets its own mutable list instead of sharing this
     * one. A null list stays null.
     */
    fun toModel(deviceId: String, organizationId: String) = VSensorAlertConfig(
        deviceId = deviceId,
        organizationId = organizationId,
        alertConfigId = alertConfigId,
        cacheId = cacheId,
        minThreshold = minThreshold,
        threshold = threshold,
        reading = reading,
        usersToNotify = usersToNotify?.toMutableList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(alertConfigId)
            writeString(cacheId)
            // Writes 1 and the value when set, otherwise only 0. createFromParcel checks this flag
            // before calling readDouble.
            if (minThreshold != null) {
                writeInt(1)
                writeDouble(minThreshold)
            } else {
                writeInt(0)
            }

            if (threshold != null) {
                writeInt(1)
                writeDouble(threshold)
            } else {
                writeInt(0)
            }

            // This layout has no deviceId or organizationId, so it differs from
            // VSensorAlertConfig's parcel layout.
            writeString(reading)
            writeStringList(usersToNotify)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SensorAlertConfig> {
            // Reads alertConfigId, cacheId, the two flagged thresholds, reading, then the list.
            // The !! throws if a required string is null.
            override fun createFromParcel(`in`: Parcel): SensorAlertConfig {
                return with(`in`) {
                    SensorAlertConfig(
                        readString()!!,
                        readString()!!,
                        if (readInt() != 0) readDouble() else null,
                        if (readInt() != 0) readDouble() else null,
                        readString()!!,
                        createStringArrayList()
                    )
                }
            }

            override fun newArray(size: Int): Array<SensorAlertConfig?> = arrayOfNulls(size)
        }
    }
}
