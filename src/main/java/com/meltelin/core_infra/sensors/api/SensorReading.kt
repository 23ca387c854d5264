/*
 * Holds one timestamped set of optional sensor values, which Moshi maps to and from the JSON keys
 * defined in the companion object. The stored temperature is treated as Celsius, and
 * getLocalizedTemperature converts it through TemperatureUtil according to the Context. Instances
 * travel as Android Parcels: writeToParcel and Creator.createFromParcel share one fixed field
 * order and one presence-flag layout, so any change to one must be mirrored in the other.
 */
package com.meltelin.core_infra.sensors.api

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.meltelin.core_infra.sensors.util.TemperatureUtil

data class SensorReading(
    @Json(name = TIME_PARAM_STRING) val timeSec: Long,
    @Json(name = AIR_QUALITY_PARAM_STRING) val airQualityIndex: Int?,
    @Json(name = HUMIDITY_PARAM_STRING) val humidity: Double?,
    @Json(name = MOTION_PARAM_STRING) val motion: Int?,
    @Json(name = NOISE_LEVEL_PARAM_STRING) val noiseLevel: Double?,
    @Json(name = PM_25_PARAM_STRING) val pm_2_5: Double?,
    @Json(name = TAMPER_PARAM_STRING) val tamper: Int?,
    @Json(name = TEMPERATURE_PARAM_STRING) val temperature: Double?,
    @Json(name = TVOC_PARAM_STRING) val tvoc: Int?,
    @Json(name = VAPE_PARAM_STRING) val vapeIndex: Double?
): Parcelable {

    /**
     * Returns Fahrenheit when TemperatureUtil.useFahrenheit holds for this Context, otherwise the
     * stored Celsius value unchanged.
     */
    fun getLocalizedTemperature(context: Context): Double? {
        return if (TemperatureUtil.useFahrenheit(context)) temperatureFahrenheit() else temperatureCelsius()
    }

    fun temperatureCelsius(): Double? {
        return temperature
    }

    /**
     * The possibly null Celsius value goes straight to TemperatureUtil, so null handling here and
     * in temperatureKelvin rests with that util.
     */
    fun temperatureFahrenheit(): Double? {
        return TemperatureUtil.celsiusToFahrenheit(temperature)
    }

    fun temperatureKelvin(): Double? {
        return TemperatureUtil.celsiusToKelvin(temperature)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes timeSec first. Each nullable field then gets an Int flag: 1 followed by the value, or
     * 0 with nothing after it. For example, a null humidity and a motion of 3 write 0, then 1, 3.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(timeSec)
        // Int fields use writeInt and Double fields use writeDouble, and the reader uses the
        // matching calls, so a type mismatch would misalign every later read.
        if (airQualityIndex != null) {
            parcel.writeInt(1)
            parcel.writeInt(airQualityIndex)
        } else {
            parcel.writeInt(0)
        }
        if (humidity != null) {
            parcel.writeInt(1)
            parcel.writeDouble(humidity)
        } else {
            parcel.writeInt(0)
        }
        if (motion != null) {
            parcel.writeInt(1)
            parcel.writeInt(motion)
        } else {
            parcel.writeInt(0)
        }
        if (noiseLevel != null) {
            parcel.writeInt(1)
            parcel.writeDouble(noiseLevel)
        } else {
            parcel.writeInt(0)
        }

        if (pm_2_5 != null) {
            parcel.writeInt(1)
            parcel.writeDouble(pm_2_5)
        } else {
            parcel.writeInt(0)
        }

        if (tamper != null) {
            parcel.writeInt(1)
            parcel.writeInt(tamper)
        } else {
            parcel.writeInt(0)
        }
        if (temperature != null) {
            parcel.writeInt(1)
            parcel.writeDouble(temperature)
        } else {
            parcel.writeInt(0)
        }

        if (tvoc != null) {
            parcel.writeInt(1)
            parcel.writeInt(tvoc)
        } else {
            parcel.writeInt(0)
        }

        if (vapeIndex != null) {
            parcel.writeInt(1)
            parcel.writeDouble(vapeIndex)
        } else {
            parcel.writeInt(0)
        }
    }


    /**
     * Rebuilds a SensorReading from the exact layout that writeToParcel produces.
     */
    class Creator: Parcelable.Creator<SensorReading> {

        override fun createFromParcel(parcel: Parcel): SensorReading {
            // Named arguments are evaluated in the order written, so the reads run top to bottom.
            // Each flag read decides whether the next value is read at all, which keeps the cursor
            // in step with the writer.
            return SensorReading(
                    timeSec = parcel.readLong(),
                    airQualityIndex = if (parcel.readInt() != 0) parcel.readInt() else null,
                    humidity = if (parcel.readInt() != 0) parcel.readDouble() else null,
                    motion = if (parcel.readInt() != 0) parcel.readInt() else null,
                    noiseLevel = if (parcel.readInt() != 0) parcel.readDouble() else null,
                    pm_2_5 = if (parcel.readInt() != 0) parcel.readDouble() else null,
                    tamper = if (parcel.readInt() != 0) parcel.readInt() else null,
                    temperature = if (parcel.readInt() != 0) parcel.readDouble() else null,
                    tvoc = if (parcel.readInt() != 0) parcel.readInt() else null,
                    vapeIndex = if (parcel.readInt() != 0) parcel.readDouble() else null,
            )
        }

        override fun newArray(size: Int): Array<SensorReading?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SensorReading> = Creator()

        /**
         * Gives a reading that carries only the timestamp, with all nine measurements null.
         */
        fun getEmpty(timeSec: Long): SensorReading {
            return SensorReading(
                timeSec,
                null, null, null, null, null, null, null, null, null,
            )
        }

        /**
         * The Json annotations above use these keys, so editing one changes which JSON property
         * that field maps to.
         */
        const val TIME_PARAM_STRING = "_time"
        const val AIR_QUALITY_PARAM_STRING = "usa_air_quality_index"
        const val HUMIDITY_PARAM_STRING = "calibrated_humidity"
        const val MOTION_PARAM_STRING = "motion"
        const val NOISE_LEVEL_PARAM_STRING = "noise_level"
        const val PM_25_PARAM_STRING = "pm_2_5"
        const val TAMPER_PARAM_STRING = "tamper"
        const val TEMPERATURE_PARAM_STRING = "calibrated_temperature"
        const val TVOC_PARAM_STRING = "tvoc"
        const val VAPE_PARAM_STRING = "vape_index"
    }
}
