/*
 * Builds, once per adapter, a table of JSON names parallel to the enum's constants and a Moshi
 * Options index over it. Reading matches a string to a position in that table, and writing looks a
 * constant up by its ordinal. create gives the strict adapter. withUnknownFallback returns a new
 * adapter for the same enum that swallows unknown strings.
 */
package com.meltelin.common.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Reads and writes an enum by its constant name (or its @Json name). An unknown name throws,
 * unless a fallback was set with [withUnknownFallback].
 */
class EnumJsonAdapter<T : Enum<T>> private constructor(
    private val enumType: Class<T>,
    private val fallbackValue: T?,
    private val useFallbackValue: Boolean
) : JsonAdapter<T>() {

    private val constants: Array<T> = enumType.enumConstants
    /**
     * Index i holds the JSON name of constants[i]. enumConstants follows ordinal order, which
     * toJson relies on.
     */
    private val nameStrings: Array<String> = Array(constants.size) { i ->
        val name = constants[i].name
        enumType.getField(name).getAnnotation(Json::class.java)?.name ?: name
    }
    private val options: JsonReader.Options = JsonReader.Options.of(*nameStrings)

    fun withUnknownFallback(fallbackValue: T?): EnumJsonAdapter<T> = EnumJsonAdapter(enumType, fallbackValue, true)

    override fun fromJson(reader: JsonReader): T? {
        // selectString consumes the value only on a match. On -1 the reader still sits at that
        // value, so the code below can read or skip it.
        val index = reader.selectString(options)
        if (index != -1) return constants[index]

        val path = reader.path
        if (!useFallbackValue) {
            val name = reader.nextString()
            throw JsonDataException("Expected one of ${nameStrings.toList()} but was $name at path $path")
        }
        // A non-string token, such as a number or null, still throws even when a fallback is set.
        if (reader.peek() != JsonReader.Token.STRING) {
            throw JsonDataException("Expected a string but was ${reader.peek()} at path $path")
        }
        reader.skipValue()
        return fallbackValue
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.value(nameStrings[value.ordinal])
        }
    }

    override fun toString(): String = "EnumJsonAdapter(${enumType.name})"

    companion object {
        fun <T : Enum<T>> create(enumType: Class<T>): EnumJsonAdapter<T> = EnumJsonAdapter(enumType, null, false)
    }
}
