/*
 * Reads and writes EventsJsonResponse as a JSON object with Moshi, delegating each field to an
 * adapter obtained from the Moshi instance at construction. fromJson collects the fields into
 * locals, records which ones appeared in a bit mask, and builds the object through a reflected
 * default-argument constructor. That constructor is looked up once and cached in constructorRef.
 * toJson writes the three fields in a fixed order.
 */
package com.meltelin.android.events.notifications.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventsJsonResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EventsJsonResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("eventGroups", "organizationId",
      "pageToken")

  private val listOfEventGroupAdapter: JsonAdapter<List<EventGroup>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EventGroup::class.java),
      emptySet(), "eventGroups")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "organizationId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "pageToken")

  @Volatile
  private var constructorRef: Constructor<EventsJsonResponse>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("EventsJsonResponse").append(')') }

  override fun fromJson(reader: JsonReader): EventsJsonResponse {
    var eventGroups: List<EventGroup>? = null
    var organizationId: String? = null
    var pageToken: String? = null
    // Every bit starts set, and reading a field clears its bit: bit 0 is eventGroups, bit 1 is
    // organizationId and bit 2 is pageToken. A bit left set tells the constructor to use that
    // parameter's default. If only organizationId is present, mask0 ends as 0xfffffffd, so
    // eventGroups and pageToken take their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null here fails with a JsonDataException naming the field, rather
          // than falling back to the default.
          eventGroups = listOfEventGroupAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("eventGroups", "eventGroups", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          organizationId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("organizationId", "organizationId", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // Unlike the other two fields, null is accepted here and still clears the bit, so an
          // explicit null replaces the default.
          pageToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Concurrent first calls may each do the reflective lookup, but they store the same
    // constructor, so the race only repeats work.
    val localConstructor: Constructor<EventsJsonResponse> = this.constructorRef ?:
        EventsJsonResponse::class.java.getDeclaredConstructor(List::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(eventGroups, organizationId, pageToken, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: EventsJsonResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eventGroups")
    listOfEventGroupAdapter.toJson(writer, value.eventGroups)
    writer.name("organizationId")
    stringAdapter.toJson(writer, value.organizationId)
    writer.name("pageToken")
    nullableStringAdapter.toJson(writer, value.pageToken)
    writer.endObject()
  }
}
