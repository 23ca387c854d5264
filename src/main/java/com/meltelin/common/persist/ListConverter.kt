/*
 * Room calls these four functions through the @TypeConverter annotation to turn a List<String> or
 * Set<String> field into one text value and back; the encoding itself is left to the imported Json
 * helper.
 */
package com.meltelin.common.persist

import androidx.room.TypeConverter
import com.meltelin.common.entity.TypeConverter as Json

/**
 * String lists and sets stored as one JSON text column.
 */
object ListConverter {
    @TypeConverter
    @JvmStatic
    fun fromJson(value: String?): List<String> = Json.jsonStringToStringList(value)

    @TypeConverter
    @JvmStatic
    fun toJson(value: List<String>?): String? = Json.stringListToJsonString(value)

    @TypeConverter
    @JvmStatic
    fun setFromJson(value: String?): Set<String> = Json.jsonStringToStringSet(value)

    @TypeConverter
    @JvmStatic
    fun setToJson(value: Set<String>?): String? = Json.stringSetToJsonString(value)
}
