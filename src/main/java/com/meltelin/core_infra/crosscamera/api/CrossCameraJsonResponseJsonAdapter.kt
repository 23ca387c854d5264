/*
 * Converts JSON objects to and from CrossCameraJsonResponse with Moshi. fromJson matches each name
 * against options, decodes known fields with delegate adapters built once in the constructor, and
 * clears one bit of mask0 per field seen. It then calls the data class's synthetic defaults
 * constructor reflectively, which applies Kotlin default values to every field whose bit is still
 * set. That constructor is looked up once and cached. toJson writes all five names in a fixed
 * order, handing each value to its delegate.
 */
package com.meltelin.core_infra.crosscamera.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.meltelin.cameras.people.DetectedObject
import java.lang.reflect.Constructor

class CrossCameraJsonResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CrossCameraJsonResponse>() {
  /**
   * selectName returns positions in this list, so the cases 0 to 4 in fromJson depend on this
   * exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("detectedObjects",
      "searchFaceBoundingBox", "searchImageLocation", "searchImageShape", "nextToken")

  private val listOfDetectedObjectAdapter: JsonAdapter<List<DetectedObject>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DetectedObject::class.java),
      emptySet(), "detectedObjects")

  /**
   * One adapter serves both integer-list fields, searchFaceBoundingBox and searchImageShape.
   */
  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "searchFaceBoundingBox")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "searchImageLocation")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "nextToken")

  /**
   * Volatile makes a constructor cached by one thread visible to others; if two threads race, each
   * just performs the lookup once.
   */
  @Volatile
  private var constructorRef: Constructor<CrossCameraJsonResponse>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("CrossCameraJsonResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): CrossCameraJsonResponse {
    var detectedObjects: List<DetectedObject>? = null
    var searchFaceBoundingBox: List<Int>? = null
    var searchImageLocation: String? = null
    var searchImageShape: List<Int>? = null
    var nextToken: Long? = null
    // All bits start set, meaning "use the default"; bit i is cleared when field i appears. With
    // only detectedObjects and nextToken present, -1 and ~1 and ~16 gives 0xffffffee, so the other
    // three fields take their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped as well, so the reader is left on the next name.
          reader.skipValue()
        }
        0 -> {
          // detectedObjects was not marked as nullable in CrossCameraJsonResponse.detectedObjects. If
          // the JSON object has no "detectedObjects" element, we'll leave this value
          // alone.
          detectedObjects =
              listOfDetectedObjectAdapter.fromJson(reader) ?: throw
              // An explicit JSON null throws here rather than falling back to emptyList; only an
              // absent key gets the default.
              Util.unexpectedNull("detectedObjects", "detectedObjects", reader)

          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit null is stored and its bit cleared, so null is passed directly, which
          // matches the default for this field.
          searchFaceBoundingBox = nullableListOfIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          searchImageLocation = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          searchImageShape = nullableListOfIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          nextToken = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor for defaults
    val localConstructor: Constructor<CrossCameraJsonResponse> = this.constructorRef ?:
        CrossCameraJsonResponse::class.java.getDeclaredConstructor(List::class.java,
        List::class.java, String::class.java, List::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // mask0 fills the int parameter that selects defaults, and the trailing null fills the
    // DEFAULT_CONSTRUCTOR_MARKER parameter.
    return localConstructor.newInstance(
        detectedObjects,
        searchFaceBoundingBox,
        searchImageLocation,
        searchImageShape,
        nextToken,
        mask0,
        null)
  }

  override fun toJson(writer: JsonWriter, value_: CrossCameraJsonResponse?) {
    // A null value is rejected outright; writing null needs this adapter wrapped with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each of the five fields is written on every call, with null ones handed to their nullable
    // delegates.
    writer.beginObject()
    writer.name("detectedObjects")
    listOfDetectedObjectAdapter.toJson(writer, value_.detectedObjects)
    writer.name("searchFaceBoundingBox")
    nullableListOfIntAdapter.toJson(writer, value_.searchFaceBoundingBox)
    writer.name("searchImageLocation")
    nullableStringAdapter.toJson(writer, value_.searchImageLocation)
    writer.name("searchImageShape")
    nullableListOfIntAdapter.toJson(writer, value_.searchImageShape)
    writer.name("nextToken")
    nullableLongAdapter.toJson(writer, value_.nextToken)
    writer.endObject()
  }
}
