/*
 * Converts ObjectSearchBody to and from a JSON object with five keys. The constructor asks Moshi
 * for one adapter per field type, and both directions pass each value to the matching adapter.
 * fromJson accepts keys in any order and skips unknown ones. It then builds the object through the
 * synthetic defaults constructor, passing a bitmask so that a missing "labels" key falls back to
 * the class default. That constructor is found by reflection once and cached in a volatile field
 * that all calls share.
 */
package com.meltelin.cameras.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class ObjectSearchBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ObjectSearchBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "cameraId", "startTimeSec", "endTimeSec", "getNumDetected", "labels")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cameraId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "startTimeSec")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "getNumDetected")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "labels")

  /**
   * Filled on the first fromJson call and reused by later calls, including calls from other
   * threads.
   */
  @Volatile
  private var constructorRef: Constructor<ObjectSearchBody>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ObjectSearchBody").append(')') }

  override fun fromJson(reader: JsonReader): ObjectSearchBody {
    var cameraId: String? = null
    var startTimeSec: Long? = null
    var endTimeSec: Long? = null
    var getNumDetected: Boolean? = null
    var labels: List<String>? = null
    // All bits set means every parameter that has a default starts out as "use the default".
    var mask = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here, while a missing key is caught only when the object is
        // built.
        0 -> cameraId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("cameraId",
            "cameraId", reader)
        1 -> startTimeSec = longAdapter.fromJson(reader) ?: throw unexpectedNull("startTimeSec",
            "startTimeSec", reader)
        2 -> endTimeSec = longAdapter.fromJson(reader) ?: throw unexpectedNull("endTimeSec",
            "endTimeSec", reader)
        3 -> getNumDetected = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
            "getNumDetected", "getNumDetected", reader)
        4 -> {
          labels = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("labels", "labels",
              reader)
          // Clearing bit 4 (0x10), which belongs to the fifth parameter, labels, makes the
          // constructor use the value read here instead of its default.
          mask = mask and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The volatile field is copied into a local, so the cache is read only once per call.
    val localConstructor: Constructor<ObjectSearchBody>? = constructorRef
    // The five field types followed by an Int mask and the marker type form the signature of the
    // defaults constructor that Kotlin generates.
    val constructor = localConstructor ?: ObjectSearchBody::class.java.getDeclaredConstructor(
        String::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { constructorRef = it }
    // A missing required field throws here. When labels is absent it is passed as null with its
    // mask bit still set, so the default replaces it.
    return constructor.newInstance(
        cameraId ?: throw missingProperty("cameraId", "cameraId", reader),
        startTimeSec ?: throw missingProperty("startTimeSec", "startTimeSec", reader),
        endTimeSec ?: throw missingProperty("endTimeSec", "endTimeSec", reader),
        getNumDetected ?: throw missingProperty("getNumDetected", "getNumDetected", reader),
        labels,
        mask,
        /* DefaultConstructorMarker */ null)
  }

  override fun toJson(writer: JsonWriter, value: ObjectSearchBody?) {
    // Nullable values must go through nullSafe(), which handles null before this adapter is
    // reached.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cameraId")
    stringAdapter.toJson(writer, value.cameraId)
    writer.name("startTimeSec")
    longAdapter.toJson(writer, value.startTimeSec)
    writer.name("endTimeSec")
    longAdapter.toJson(writer, value.endTimeSec)
    writer.name("getNumDetected")
    booleanAdapter.toJson(writer, value.getNumDetected)
    // Labels is always written, even when its value came from the default.
    writer.name("labels")
    listOfStringAdapter.toJson(writer, value.labels)
    writer.endObject()
  }
}
