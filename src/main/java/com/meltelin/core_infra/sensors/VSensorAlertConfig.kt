/*
 * Holds one alert configuration for one reading type on a device, stored by Room under the
 * combined key of device, organization and reading, and passed between Android components as a
 * Parcel. getLocalizedThresholds returns the pair (threshold, minThreshold). It converts both
 * values to Fahrenheit only for calibrated temperature readings, and only when the user setting
 * asks for Fahrenheit. writeToParcel and CREATOR must agree field for field on order. Each
 * nullable threshold goes into the parcel as an int presence flag, followed by the double only
 * when the value is present.
 */
package com.meltelin.core_infra.sensors

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import com.meltelin.core_infra.sensors.util.TemperatureUtil

/**
 * Model class for Sensor Alerts
 */
@Entity(tableName = "sensor_alert_configs", primaryKeys = ["deviceId", "organizationId", "reading"])
data class VSensorAlertConfig(
    val deviceId: String,
    val organizationId: String,
    val alertConfigId: String,
    val cacheId: String,
    val minThreshold: Double?,
    val threshold: Double?,
    val reading: String,
    val usersToNotify: MutableList<String>?
) : Parcelable {

    /**
     * Returns the thresholds as Pair<threshold, minThreshold>, converted to Fahrenheit
     * for calibrated temperature readings when the user prefers Fahrenheit.
     */
    fun getLocalizedThresholds(context: Context): Pair<Double?, Double?> {
        // Only "calibrated_temperature" gets unit conversion. Every other reading returns the
        // stored values unchanged, in the same (threshold, minThreshold) order.
        when (reading) {
            "calibrated_temperature" -> {
                val useFahrenheit = TemperatureUtil.useFahrenheit(context)
                return if (useFahrenheit) {
                    // Both branches keep threshold first and minThreshold second, so callers read
                    // the pair the same way whether or not the values were converted.
                    Pair(
                        TemperatureUtil.celsiusToFahrenheit(threshold),
                        TemperatureUtil.celsiusToFahrenheit(minThreshold)
                    )
                } else {
                    Pair(threshold, minThreshold)
                }
            }
            else -> return Pair(threshold, minThreshold)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(deviceId)
            writeString(organizationId)
            writeString(alertConfigId)
            writeString(cacheId)
            // A set value writes 1 and then the double; null writes only 0. For example, a null
            // minThreshold with a threshold of 5.0 writes 0, then 1, then 5.0.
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

            // The reads in createFromParcel must follow this exact sequence: four strings, two
            // flagged thresholds, reading, then the list.
            writeString(reading)
            writeStringList(usersToNotify)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VSensorAlertConfig> {
            // Reads fields in writeToParcel's order, and each readInt flag decides whether a
            // readDouble follows. The !! throws if a non-null string field arrives as null.
            override fun createFromParcel(`in`: Parcel): VSensorAlertConfig {
                return with(`in`) {
                    VSensorAlertConfig(
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        if (readInt() != 0) readDouble() else null,
                        if (readInt() != 0) readDouble() else null,
                        readString()!!,
                        createStringArrayList()
                    )
                }
            }

            override fun newArray(size: Int): Array<VSensorAlertConfig?> = arrayOfNulls(size)
        }
    }
}
