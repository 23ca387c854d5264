/*
 * Converts PeopleJsonResponse to and from JSON with Moshi. Reading matches keys against a fixed
 * options table, skips unknown keys and records which fields appeared in a bit mask. It then
 * builds the object through a constructor looked up by reflection, which applies the declared
 * defaults for absent fields. Writing emits both fields in the same order every time.
 */
package com.meltelin.core_infra.people.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.meltelin.cameras.people.DetectedObject
import java.lang.reflect.Constructor

public class PeopleJsonResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<PeopleJsonResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("detectedObjects",
      "nextToken")

  private val listOfDetectedObjectAdapter: JsonAdapter<List<DetectedObject>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DetectedObject::class.java),
      emptySet(), "detectedObjects")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "nextToken")

  /**
   * The constructor is looked up on the first parse and cached here; volatile makes the stored
   * reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<PeopleJsonResponse>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PeopleJsonResponse").append(')') }

  override fun fromJson(reader: JsonReader): PeopleJsonResponse? {
    var detectedObjects: List<DetectedObject>? = null
    var nextToken: Long? = null
    // Starts with all bits set. Bit 0 stands for detectedObjects and bit 1 for nextToken, and
    // clearing a bit marks that field as read. For example, JSON with only nextToken leaves mask0
    // at -3, so bit 0 stays set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index into options, or -1 for a key not listed there.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for the list throws instead of falling back to the default.
          detectedObjects = listOfDetectedObjectAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("detectedObjects", "detectedObjects", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          nextToken = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructorRef = constructorRef
        ?: PeopleJsonResponse::class.java.getDeclaredConstructor(List::class.java,
        Long::class.javaObjectType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // Set mask bits make the constructor use the declared defaults, so a missing detectedObjects
    // becomes an empty list and a missing nextToken becomes null.
    return localConstructorRef.newInstance(detectedObjects, nextToken, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: PeopleJsonResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("detectedObjects")
    listOfDetectedObjectAdapter.toJson(writer, value.detectedObjects)
    writer.name("nextToken")
    nullableLongAdapter.toJson(writer, value.nextToken)
    writer.endObject()
  }
}
