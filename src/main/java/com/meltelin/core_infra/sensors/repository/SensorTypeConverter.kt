/*
 * Stores List<String> columns as a JSON array through Gson; for example, listOf("a", "b") becomes
 * ["a","b"] and converts back.
 */
package com.meltelin.core_infra.sensors.repository

import androidx.room.TypeConverter
import com.google.gson.Gson

object SensorTypeConverter {
    @TypeConverter
    @JvmStatic
    fun fromStringListToJson(list: List<String>): String {
        return Gson().toJson(list)
    }

    @TypeConverter
    @JvmStatic
    fun fromJsonToStringList(jsonString: String): List<String> {
        return Gson().fromJson(jsonString, Array<String>::class.java).toList()
    }
}
