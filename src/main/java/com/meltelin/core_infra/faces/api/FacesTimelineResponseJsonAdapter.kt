/*
 * Converts FacesTimelineResponse to and from a JSON object with seenPeople and nextToken, handing
 * the values to a SeenPerson list adapter and a nullable Long adapter taken from the shared Moshi
 * instance. fromJson reads keys in any order, skips unknown ones, records the keys it saw in a bit
 * mask, and builds the result through a reflected constructor that fills in the rest from
 * defaults.
 */
package com.meltelin.core_infra.faces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.meltelin.core_infra.faces.model.SeenPerson
import java.lang.reflect.Constructor

// Code Generated

class FacesTimelineResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FacesTimelineResponse>() {
  /**
   * selectName returns positions in this list, 0 for seenPeople and 1 for nextToken, which the
   * when branches in fromJson depend on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("seenPeople", "nextToken")

  private val listOfSeenPersonAdapter: JsonAdapter<List<SeenPerson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SeenPerson::class.java),
      emptySet(), "seenPeople")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "nextToken")

  /**
   * Filled on the first fromJson call so the reflective lookup is not repeated, and volatile so
   * other threads see the stored constructor.
   */
  @Volatile
  private var constructorRef: Constructor<FacesTimelineResponse>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("FacesTimelineResponse").append(')') }

  override fun fromJson(reader: JsonReader): FacesTimelineResponse {
    var seenPeople: List<SeenPerson>? = null
    var nextToken: Long? = null
    // Bits still set when the loop ends tell the constructor to use that parameter's default; a
    // body holding only nextToken ends with 0xfffffffd, so seenPeople is defaulted.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val _v = listOfSeenPersonAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("seenPeople", "seenPeople", reader)
          seenPeople = _v

          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          // Unlike seenPeople, an explicit JSON null here is accepted, clears bit 1, and is passed
          // on as null rather than replaced by the default.
          val _v = nullableLongAdapter.fromJson(reader)
          nextToken = _v

          mask0 = mask0 and 0xfffffffd.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor = this.constructorRef ?: FacesTimelineResponse::class.java.getDeclaredConstructor(List::class.java,
        Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        seenPeople,
        nextToken,
        mask0,
        /*DefaultConstructorMarker*/ null
    )
  }

  override fun toJson(writer: JsonWriter, value: FacesTimelineResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("seenPeople")
    listOfSeenPersonAdapter.toJson(writer, value.seenPeople)
    writer.name("nextToken")
    nullableLongAdapter.toJson(writer, value.nextToken)
    writer.endObject()
  }
}
