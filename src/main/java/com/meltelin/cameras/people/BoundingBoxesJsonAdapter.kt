/*
 * Converts BoundingBoxes to and from JSON objects with Moshi. fromJson hands the person value to a
 * nested list adapter and skips any other key. It then builds the object through a cached
 * reflective constructor, passing a bit mask that marks which parameters take their defaults.
 * toJson writes only the person key.
 */
package com.meltelin.cameras.people

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BoundingBoxesJsonAdapter(
        moshi: Moshi
) : JsonAdapter<BoundingBoxes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("person")

  private val listOfListOfIntAdapter: JsonAdapter<List<List<Int>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(List::class.java, Integer::class.java)), emptySet(), "person")

  @Volatile
  private var constructorRef: Constructor<BoundingBoxes>? = null

  /**
   * Capacity 35 is the exact length: 21 characters of prefix, 13 of the class name and one
   * parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BoundingBoxes").append(')')
  }

  override fun fromJson(reader: JsonReader): BoundingBoxes {
    var person: List<List<Int>>? = null
    // Bit 0 set means person takes its default, so input {} keeps the mask at -1 and yields an
    // empty list.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          person = listOfListOfIntAdapter.fromJson(reader)
          if (person == null) {
            throw Util.unexpectedNull("person", "person", reader)
          }
          // Clearing bit 0 gives -2, so the decoded list is used; an explicit JSON null has
          // already thrown above.
          mask = mask and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The lookup happens once and is then reused; volatile makes the stored reference visible to
    // other threads, and racing first calls find the same constructor.
    val localConstructor: Constructor<BoundingBoxes> = this.constructorRef ?:
        BoundingBoxes::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(person, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: BoundingBoxes?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("person")
    listOfListOfIntAdapter.toJson(writer, value.person)
    writer.endObject()
  }
}
