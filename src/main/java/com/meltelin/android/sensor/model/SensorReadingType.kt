package com.meltelin.android.sensor.model

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.meltelin.android.R
import com.meltelin.android.sensor.alert.model.AlertDialInfo
import com.meltelin.android.sensor.alert.model.AlertLevel
import com.meltelin.android.sensor.helper.SensorHelper
import com.meltelin.android.sensor.helper.SensorNullRange
import com.meltelin.android.sensor.helper.SensorRange
import com.meltelin.core_infra.sensors.VSensorAlertConfig
import com.meltelin.core_infra.sensors.api.SensorReading
import com.meltelin.core_infra.sensors.util.TemperatureUtil
import kotlin.math.ceil
import kotlin.math.floor

/**
 * One kind of sensor reading: its field in [SensorReading] and the request fields ([paramString]),
 * how it is shown (title, unit, decimals) and how its alert is set ([dialMode]). Temperature is
 * read and stored in Celsius and shown in Fahrenheit when the user prefers it.
 */
enum class SensorReadingType(
    val paramString: String,
    val dialMode: DialMode,
    val decimalValue: Boolean,
    @StringRes val titleRes: Int,
    @StringRes val unitRes: Int?,
    @DrawableRes val smallIconRes: Int,
    @DrawableRes val secondarySmallIconRes: Int?,
    private val dialInterval: Int,
    private val rawValue: (SensorReading) -> Double?,
) {
    TEMPERATURE(
        SensorReading.TEMPERATURE_PARAM_STRING, DialMode.DUAL, true, R.string.sensor_reading_temperature,
        R.string.sensor_unit_celsius, R.drawable.ic_sensor_reading_small, R.drawable.ic_sensor_reading_low_small, 10,
        { it.temperatureCelsius() }
    ),
    HUMIDITY(
        SensorReading.HUMIDITY_PARAM_STRING, DialMode.DUAL, true, R.string.sensor_reading_humidity,
        R.string.sensor_unit_percent, R.drawable.ic_sensor_reading_small, R.drawable.ic_sensor_reading_low_small, 5,
        { it.humidity }
    ),
    NOISE_LEVEL(
        SensorReading.NOISE_LEVEL_PARAM_STRING, DialMode.SINGLE, false, R.string.sensor_reading_noise_level,
        R.string.sensor_unit_decibel, R.drawable.ic_sensor_reading_small, null, 5,
        { it.noiseLevel }
    ),
    TVOC(
        SensorReading.TVOC_PARAM_STRING, DialMode.SINGLE, false, R.string.sensor_reading_tvoc,
        R.string.sensor_unit_ppb, R.drawable.ic_sensor_reading_small, null, 2000,
        { it.tvoc?.toDouble() }
    ),
    AIR_QUALITY_INDEX(
        SensorReading.AIR_QUALITY_PARAM_STRING, DialMode.SINGLE, false, R.string.sensor_reading_air_quality_index,
        null, R.drawable.ic_sensor_reading_small, null, 25,
        { it.airQualityIndex?.toDouble() }
    ),
    VAPE_INDEX(
        SensorReading.VAPE_PARAM_STRING, DialMode.SINGLE, false, R.string.sensor_reading_vape_index,
        null, R.drawable.ic_sensor_reading_small, null, 5,
        { it.vapeIndex }
    ),
    PM25(
        SensorReading.PM_25_PARAM_STRING, DialMode.SINGLE, true, R.string.sensor_reading_pm25,
        R.string.sensor_unit_micrograms_per_cubic_meter, R.drawable.ic_sensor_reading_small, null, 50,
        { it.pm_2_5 }
    ),
    MOTION(
        SensorReading.MOTION_PARAM_STRING, DialMode.NONE, false, R.string.sensor_reading_motion,
        null, R.drawable.ic_sensor_reading_small, null, 1,
        { it.motion?.toDouble() }
    ),
    TAMPER(
        SensorReading.TAMPER_PARAM_STRING, DialMode.NONE, false, R.string.sensor_reading_tamper,
        null, R.drawable.ic_sensor_reading_small, null, 1,
        { it.tamper?.toDouble() }
    );

    /**
     * How an alert threshold is picked: NONE for on/off readings (no dial), SINGLE for an upper
     * threshold only, DUAL for an upper threshold and a lower one (minThreshold).
     */
    enum class DialMode { NONE, SINGLE, DUAL }

    /**
     * The value to draw, in display units (temperature in Fahrenheit when preferred). On/off
     * readings give 0.0 or 1.0.
     */
    fun getSensorReading(reading: SensorReading, context: Context): Double? =
        if (this == TEMPERATURE) reading.getLocalizedTemperature(context) else rawValue(reading)

    /**
     * The value with its unit, or the on/off text; null when the reading has no value.
     */
    fun getReadingValue(context: Context, data: SensorReading): String? {
        val value = rawValue(data) ?: return null
        if (dialMode == DialMode.NONE) {
            return context.getString(if (value > 0) R.string.sensor_reading_detected else R.string.sensor_reading_not_detected)
        }
        return SensorHelper.getReadingDecimalFormat(context, this, value)?.let { getDisplayText(context, it) }
    }

    fun getDisplayText(context: Context, value: String): String =
        getLocalizedUnitRes(context)?.let { "$value ${context.getString(it)}" } ?: value

    @StringRes
    fun getLocalizedTitleRes(context: Context): Int = when {
        this != TEMPERATURE -> titleRes
        TemperatureUtil.useFahrenheit(context) -> R.string.sensor_reading_temperature_fahrenheit
        else -> R.string.sensor_reading_temperature_celsius
    }

    @StringRes
    fun getLocalizedUnitRes(context: Context): Int? =
        if (this == TEMPERATURE && TemperatureUtil.useFahrenheit(context)) R.string.sensor_unit_fahrenheit else unitRes

    /**
     * Label of one of the two alerts of a DUAL reading: the high one (threshold) or the low one
     * (minThreshold).
     */
    fun getDualAlertLabel(context: Context, alertTitle: String, high: Boolean): String =
        context.getString(if (high) R.string.sensor_alert_high_label else R.string.sensor_alert_low_label, alertTitle)

    /**
     * Introduces the alert levels of this reading; null for readings that have none.
     */
    fun getDescriptionText(context: Context): String? =
        if (getAlertLevels(context, this).isEmpty()) null
        else context.getString(R.string.sensor_alert_levels_description, context.getString(getLocalizedTitleRes(context)))

    /**
     * The span the readings are charted in, in display units: from the lowest to the highest
     * alert level, or 0..1 for on/off readings.
     */
    fun getSensorRange(context: Context): SensorRange {
        val levels = getAlertLevels(context, this)
        if (levels.isEmpty()) return SensorRange(0.0, 1.0)
        return SensorRange(levels.minOf { it.rangeLow }, levels.maxOf { it.rangeHigh })
    }

    /**
     * The alert bounds in display units: minThreshold as the lower bound and threshold as the
     * upper one. On/off readings have no bounds, their threshold being only an on/off flag.
     */
    fun getSensorAlertRange(context: Context, alertConfig: VSensorAlertConfig?): SensorNullRange {
        if (alertConfig == null || dialMode == DialMode.NONE) return SensorNullRange(null, null)
        val (threshold, minThreshold) = alertConfig.getLocalizedThresholds(context)
        return SensorNullRange(minThreshold, threshold)
    }

    /**
     * The alert bounds, each falling back to the sensor range, widened to whole numbers.
     */
    fun getMinMaxOrDefault(context: Context, alertConfig: VSensorAlertConfig?): IntRange {
        val sensorRange = getSensorRange(context)
        val alertRange = getSensorAlertRange(context, alertConfig)
        val lower = alertRange.lowerBound ?: sensorRange.lowerBound
        val upper = alertRange.upperBound ?: sensorRange.upperBound
        return floor(lower).toInt()..ceil(upper).toInt()
    }

    companion object {
        /**
         * Every reading a sensor reports, in the default graph order.
         */
        val availableReadings: List<SensorReadingType> = values().toList()

        /**
         * The order the alert settings list shows the readings in.
         */
        val SORTED_ALERT_LIST: List<SensorReadingType> =
            listOf(VAPE_INDEX, AIR_QUALITY_INDEX, TVOC, PM25, TEMPERATURE, HUMIDITY, NOISE_LEVEL, MOTION, TAMPER)

        fun paramStringToType(paramString: String): SensorReadingType? =
            values().firstOrNull { it.paramString == paramString }

        /**
         * Configs whose reading is not a known type are left out.
         */
        fun getAlertConfigMap(configs: List<VSensorAlertConfig>): Map<SensorReadingType, VSensorAlertConfig> =
            configs.mapNotNull { config -> paramStringToType(config.reading)?.let { it to config } }.toMap()

        /**
         * Alert levels, highest first, in display units.
         */
        fun getAlertLevels(context: Context, type: SensorReadingType): List<AlertLevel> = when (type) {
            TEMPERATURE ->
                if (TemperatureUtil.useFahrenheit(context)) TemperatureAlertLevels() else TemperatureAlertLevelsCelsius()
            HUMIDITY -> HumidityAlertLevels()
            NOISE_LEVEL -> NoiseLevelAlertLevels()
            TVOC -> TvocAlertLevels()
            AIR_QUALITY_INDEX -> AirQualityIndexAlertLevels()
            VAPE_INDEX -> VapeIndexAlertLevels()
            PM25 -> Pm25AlertLevels()
            MOTION -> MotionAlertLevels()
            TAMPER -> TamperAlertLevels()
        }

        /**
         * The values the alert dial offers (the sensor range in whole numbers) and the step
         * between its labels.
         */
        fun getAlertInfo(context: Context, type: SensorReadingType): AlertDialInfo {
            val range = type.getSensorRange(context)
            return AlertDialInfo(floor(range.lowerBound).toInt()..ceil(range.upperBound).toInt(), type.dialInterval)
        }
    }
}
