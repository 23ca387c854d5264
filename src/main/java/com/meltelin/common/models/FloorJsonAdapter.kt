/*
 * Reads and writes Floor as a JSON object, where id travels under the key floorId alongside name,
 * sortOrder, buildingId and userId. fromJson matches each recognised key by its index in options
 * and rejects an explicit JSON null for every field except name. Any absent key is filled with the
 * same default the Floor constructor declares. toJson writes the five keys in a fixed order,
 * taking each value from the Floor.
 */
package com.meltelin.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FloorJsonAdapter(moshi: Moshi) : JsonAdapter<Floor>() {
  private val options: JsonReader.Options = JsonReader.Options.of("floorId", "name",
      "sortOrder", "buildingId", "userId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sortOrder")

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Floor").append(')') }

  override fun fromJson(reader: JsonReader): Floor {
    var id: String? = null
    var name: String? = null
    var sortOrder: Int? = null
    var buildingId: String? = null
    var userId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indices follow the order in options: 0 floorId, 1 name, 2 sortOrder, 3 buildingId, 4
      // userId.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "floorId",
            reader)
        // Only name accepts an explicit JSON null, matching its nullable type.
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> sortOrder = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortOrder",
            "sortOrder", reader)
        3 -> buildingId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buildingId",
            "buildingId", reader)
        4 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Once the object closes, an absent sortOrder becomes Int.MAX_VALUE, so Floor.compareTo places
    // that floor after any floor with a smaller sortOrder.
    reader.endObject()
    // Missing properties fall back to the constructor defaults.
    return Floor(
        id = id ?: "",
        name = name,
        sortOrder = sortOrder ?: Int.MAX_VALUE,
        buildingId = buildingId ?: "",
        userId = userId ?: ""
    )
  }

  override fun toJson(writer: JsonWriter, value: Floor?) {
    // Null is refused; wrap with nullSafe to write a JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("floorId")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("sortOrder")
    intAdapter.toJson(writer, value.sortOrder)
    writer.name("buildingId")
    stringAdapter.toJson(writer, value.buildingId)
    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)
    writer.endObject()
  }
}
