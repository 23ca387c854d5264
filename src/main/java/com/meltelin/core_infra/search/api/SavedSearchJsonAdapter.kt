/*
 * Converts SavedSearch objects to and from JSON with Moshi. The constructor builds one delegate
 * adapter per field type from the given Moshi instance. fromJson reads each known key through its
 * delegate and clears a bit in a mask for each field it sees. It then passes the values and the
 * mask to the class's defaults constructor, which it finds by reflection and caches. toJson writes
 * all six fields in a fixed order.
 */
package com.meltelin.core_infra.search.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SavedSearchJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SavedSearch>() {
  /**
   * The order of these names sets the index that selectName returns, and the cases 0 to 5 in
   * fromJson depend on it, so a reorder here must be matched there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("organizationId", "userId",
      "savedSearch", "name", "createdMs", "updated")

  /**
   * Decodes savedSearch as string keys mapping to inner string-to-string maps.
   */
  private val mapOfStringMapOfStringStringAdapter: JsonAdapter<Map<String,
      Map<String, String>>> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      String::class.java, Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java)), emptySet(), "savedSearch")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "organizationId")

  /**
   * This has the same String type as stringAdapter but is kept apart for name, the one field whose
   * JSON null is stored rather than rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * Uses the primitive long type, so the null check happens in fromJson.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "createdMs")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "updated")

  /**
   * Volatile makes a constructor found by one thread visible to others; if two threads race, both
   * look it up and store an equivalent value.
   */
  @Volatile
  private var constructorRef: Constructor<SavedSearch>? = null

  /**
   * A capacity of 33 is the exact length of "GeneratedJsonAdapter(SavedSearch)".
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("SavedSearch").append(')') }

  public override fun fromJson(reader: JsonReader): SavedSearch {
    var organizationId: String? = null
    var userId: String? = null
    var savedSearch: Map<String, Map<String, String>>? = null
    var name: String? = null
    // These zeros are placeholders; while a field's mask bit stays set, the constructor uses the
    // class's declared default instead.
    var createdMs: Long = 0L
    var updated: Int = 0
    // Each set bit marks a constructor parameter that keeps its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the key's index in options, or -1 for any key not listed there.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for this non-null field throws a JsonDataException that names
          // both the property and the JSON key.
          organizationId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("organizationId", "organizationId", reader)
          // Each case clears the bit at its constructor parameter's position, from bit 0 here to
          // bit 5 for updated; for example, reading only organizationId and name leaves the mask
          // at 0xfffffff6.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          savedSearch = mapOfStringMapOfStringStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("savedSearch", "savedSearch", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // There is no null check, so a JSON null clears the bit and the object gets null instead
          // of its default.
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          createdMs = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("createdMs", "createdMs", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          updated = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updated", "updated",
              reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the whole value, including any nested objects or arrays.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The signature is the six properties, an Int mask and the marker type, with primitive long
    // and int matching the non-null Kotlin types; the lookup runs only while constructorRef is
    // empty.
    val localConstructor: Constructor<SavedSearch> = this.constructorRef ?:
        SavedSearch::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Map::class.java, String::class.java, Long::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Keys absent from the JSON reach here as null or zero with their bits still set, so those
    // parameters take their declared defaults; the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        organizationId,
        userId,
        savedSearch,
        name,
        createdMs,
        updated,
        mask0,
        null
    )
  }

  /**
   * Rejects null; callers that need nullable values wrap this adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value: SavedSearch?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, and name is passed on even when it is null.
    writer.beginObject()
    writer.name("organizationId")
    stringAdapter.toJson(writer, value.organizationId)
    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)
    writer.name("savedSearch")
    mapOfStringMapOfStringStringAdapter.toJson(writer, value.savedSearch)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("createdMs")
    longAdapter.toJson(writer, value.createdMs)
    writer.name("updated")
    intAdapter.toJson(writer, value.updated)
    writer.endObject()
  }
}
