/*
 * Converts SearchHistory objects to and from JSON with Moshi. fromJson reads known keys through
 * per-type delegates and clears mask bits for the fields it sees. It then builds the object
 * through the cached defaults constructor. searchHistory has no default, so its absence is an
 * error rather than a fallback. toJson writes all five fields in a fixed order.
 */
package com.meltelin.core_infra.search.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SearchHistoryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchHistory>() {
  /**
   * selectName returns indices that follow this order, which the cases 0 to 4 in fromJson rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("organizationId", "userId",
      "searchHistory", "createdMs", "updated")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "organizationId")

  /**
   * Declared as MutableList, but the constructor lookup below uses the erased java.util.List type.
   */
  private val listOfStringAdapter: JsonAdapter<MutableList<String>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java),
      emptySet(), "searchHistory")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "createdMs")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "updated")

  /**
   * Volatile so a constructor found on one thread is visible to the others.
   */
  @Volatile
  private var constructorRef: Constructor<SearchHistory>? = null

  /**
   * A capacity of 35 is the exact length of "GeneratedJsonAdapter(SearchHistory)".
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SearchHistory").append(')') }

  public override fun fromJson(reader: JsonReader): SearchHistory {
    var organizationId: String? = null
    var userId: String? = null
    var searchHistory: MutableList<String>? = null
    var createdMs: Long = 0L
    var updated: Int = 0
    // Each set bit marks a constructor parameter that keeps its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys not in options map to -1 and are skipped.
      when (reader.selectName(options)) {
        0 -> {
          organizationId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("organizationId", "organizationId", reader)
          // Bits follow constructor parameter positions: organizationId clears bit 0 and userId
          // clears bit 1.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        // This clears no bit because searchHistory has no default; bit 2 stays set and the
        // constructor ignores it.
        2 -> searchHistory = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("searchHistory", "searchHistory", reader)
        3 -> {
          createdMs = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("createdMs", "createdMs", reader)
          // createdMs is parameter 3, so it clears bit 3 (0xfffffff7), and updated clears bit 4.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          updated = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updated", "updated",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Drops the whole value, including nested structures.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The signature is five properties, an Int mask and the marker type; it is looked up once,
    // then reused.
    val localConstructor: Constructor<SearchHistory> = this.constructorRef ?:
        SearchHistory::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        List::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        organizationId,
        userId,
        searchHistory ?: throw Util.missingProperty("searchHistory", "searchHistory", reader),
        createdMs,
        updated,
        mask0,
        null
    )
  }

  /**
   * Rejects null; use nullSafe() for nullable values.
   */
  public override fun toJson(writer: JsonWriter, value: SearchHistory?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all five keys in the same order as options.
    writer.beginObject()
    writer.name("organizationId")
    stringAdapter.toJson(writer, value.organizationId)
    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)
    writer.name("searchHistory")
    listOfStringAdapter.toJson(writer, value.searchHistory)
    writer.name("createdMs")
    longAdapter.toJson(writer, value.createdMs)
    writer.name("updated")
    intAdapter.toJson(writer, value.updated)
    writer.endObject()
  }
}
