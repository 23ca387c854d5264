/*
 * Converts reading lists to and from JSON text for Room using Moshi. The reflective Kotlin adapter
 * is added last, so generated or built-in adapters take priority.
 */
package com.meltelin.core_infra.sensors.repository

import androidx.room.TypeConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.meltelin.core_infra.sensors.api.SensorReading

object SensorReadingTypeConverter {
    private val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
    private val LIST_OF_SENSOR_READING_ADAPTER: JsonAdapter<List<SensorReading>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SensorReading::class.java))

    @TypeConverter
    @JvmStatic
    fun jsonToSensorReadingList(value: String?): List<SensorReading> {
        // A null column or a JSON null gives an empty list, never null.
        return value?.let { LIST_OF_SENSOR_READING_ADAPTER.fromJson(it) } ?: emptyList()
    }

    @TypeConverter
    @JvmStatic
    fun sensorReadingListToJson(value: List<SensorReading>?): String? {
        // A null list is stored as a null column.
        return value?.let { LIST_OF_SENSOR_READING_ADAPTER.toJson(it) }
    }
}
