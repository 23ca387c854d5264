/*
 * Converts SeenPerson to and from a JSON object using per-type adapters from the shared Moshi
 * instance, with one String adapter reused for blobLocation, bucket and location. fromJson accepts
 * keys in any order, skips unknown ones, tracks which defaulted properties appeared in a bit mask,
 * and then builds the object through a reflected constructor that applies defaults for the rest;
 * blobLocation has no default and must be present. toJson writes all six properties in declaration
 * order.
 */
package com.meltelin.core_infra.faces.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// Code Generated

class SeenPersonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SeenPerson>() {
  /**
   * selectName returns the position of a key in this list, so the branch numbers in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("blobLocation", "boundingBoxCoordinates", "bucket", "location",
      "personId", "timestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "blobLocation")

  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "boundingBoxCoordinates")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "personId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "timestamp")

  @Volatile
  private var constructorRef: Constructor<SeenPerson>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("SeenPerson").append(')') }

  override fun fromJson(reader: JsonReader): SeenPerson {
    var blobLocation: String? = null
    var boundingBoxCoordinates: List<Int>? = null
    var bucket: String? = null
    var location: String? = null
    var personId: String? = null
    // This 0L is not what an absent timestamp becomes, because bit 5 then stays set and the
    // constructor substitutes the default -1L.
    var timestamp: Long = 0L
    // Bit n matches constructor parameter n; bits 1 to 5 are cleared as their keys are read, while
    // the required blobLocation never touches the mask. For example, JSON holding only
    // blobLocation and personId ends with 0xffffffef, so the list, bucket, location and timestamp
    // all take their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val _v = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("blobLocation", "blobLocation", reader)
          blobLocation = _v
        }

        1 -> {
          val _v = listOfIntAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("boundingBoxCoordinates", "boundingBoxCoordinates", reader)
          boundingBoxCoordinates = _v

          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> {
          val _v = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bucket", "bucket",
              reader)
          bucket = _v

          mask0 = mask0 and 0xfffffffb.toInt()
        }

        3 -> {
          val _v = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
              "location", reader)
          location = _v

          mask0 = mask0 and 0xfffffff7.toInt()
        }

        4 -> {
          // personId is the only property here where a JSON null is accepted; it is stored as read
          // and still clears bit 4.
          val _v = nullableStringAdapter.fromJson(reader)
          personId = _v

          mask0 = mask0 and 0xffffffef.toInt()
        }

        5 -> {
          val _v = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
              "timestamp", reader)
          timestamp = _v

          mask0 = mask0 and 0xffffffdf.toInt()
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
    val localConstructor = this.constructorRef ?: SeenPerson::class.java.getDeclaredConstructor(String::class.java, List::class.java, String::class.java, String::class.java, String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        blobLocation ?: throw Util.missingProperty("blobLocation", "blobLocation", reader),
        boundingBoxCoordinates,
        bucket,
        location,
        personId,
        timestamp,
        mask0,
        /*DefaultConstructorMarker*/ null
    )
  }

  override fun toJson(writer: JsonWriter, value: SeenPerson?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("blobLocation")
    stringAdapter.toJson(writer, value.blobLocation)
    writer.name("boundingBoxCoordinates")
    listOfIntAdapter.toJson(writer, value.boundingBoxCoordinates)
    writer.name("bucket")
    stringAdapter.toJson(writer, value.bucket)
    writer.name("location")
    stringAdapter.toJson(writer, value.location)
    writer.name("personId")
    nullableStringAdapter.toJson(writer, value.personId)
    writer.name("timestamp")
    longAdapter.toJson(writer, value.timestamp)
    writer.endObject()
  }
}
