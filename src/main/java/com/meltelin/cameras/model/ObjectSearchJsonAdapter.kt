/*
 * Converts ObjectSearch to and from JSON. "nextEndTimeSec" is optional and nullable, while
 * "objectFoundAt", a list of lists of longs, is required and must not be null. fromJson skips
 * unknown keys, and toJson writes both keys in a fixed order.
 */
package com.meltelin.cameras.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ObjectSearchJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ObjectSearch>() {
  private val options: JsonReader.Options = JsonReader.Options.of("nextEndTimeSec",
      "objectFoundAt")

  /**
   * Uses the boxed Long type so that JSON null can map to a Kotlin null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "nextEndTimeSec")

  private val listOfListOfLongAdapter: JsonAdapter<List<List<Long>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(List::class.java, Long::class.javaObjectType)), emptySet(),
      "objectFoundAt")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ObjectSearch").append(')') }

  override fun fromJson(reader: JsonReader): ObjectSearch {
    var nextEndTimeSec: Long? = null
    var objectFoundAt: List<List<Long>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null value or a missing key both leave nextEndTimeSec null, so neither case throws.
        0 -> nextEndTimeSec = nullableLongAdapter.fromJson(reader)
        // Unlike nextEndTimeSec, a JSON null here throws.
        1 -> objectFoundAt = listOfListOfLongAdapter.fromJson(reader) ?: throw unexpectedNull(
            "objectFoundAt", "objectFoundAt", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only objectFoundAt is checked for absence, because nextEndTimeSec may stay null.
    return ObjectSearch(nextEndTimeSec,
        objectFoundAt ?: throw missingProperty("objectFoundAt", "objectFoundAt", reader))
  }

  override fun toJson(writer: JsonWriter, value: ObjectSearch?) {
    // Nullable values must go through nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nextEndTimeSec")
    nullableLongAdapter.toJson(writer, value.nextEndTimeSec)
    writer.name("objectFoundAt")
    listOfListOfLongAdapter.toJson(writer, value.objectFoundAt)
    writer.endObject()
  }
}
