/*
 * Converts Confidences to and from JSON objects with Moshi. fromJson reads only the person key,
 * decoding it as a list of floats and skipping every other name. It builds the result through a
 * cached reflective constructor whose mask selects defaults. toJson writes that one key back.
 */
package com.meltelin.cameras.people

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConfidencesJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Confidences>() {
 private val options: JsonReader.Options = JsonReader.Options.of("person")

 private val listOfFloatAdapter: JsonAdapter<List<Float>> =
         moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType), emptySet(),
         "person")

 @Volatile
 private var constructorRef: Constructor<Confidences>? = null

 /**
  * Capacity 33 fits exactly: 21 characters of prefix, 11 of the class name and one parenthesis.
  */
 override fun toString(): String = buildString(33) {
   append("GeneratedJsonAdapter(").append("Confidences").append(')')
 }

 override fun fromJson(reader: JsonReader): Confidences {
   var person: List<Float>? = null
   // All bits start set, meaning every parameter defaults; with no person key the result holds an
   // empty list.
   var mask: Int = -1
   reader.beginObject()
   while (reader.hasNext()) {
     when (reader.selectName(options)) {
       0 -> {
         person = listOfFloatAdapter.fromJson(reader)
         if (person == null) {
           throw Util.unexpectedNull("person", "person", reader)
         }
         // Mask becomes -2 here, telling the constructor to keep the decoded list rather than the
         // default.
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
   // Cached after the first lookup so later reads skip reflection; a concurrent duplicate lookup
   // is harmless.
   val localConstructor: Constructor<Confidences> = this.constructorRef ?:
           Confidences::class.java.getDeclaredConstructor(List::class.java,
           Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
           it }
   return localConstructor.newInstance(person, mask, null)
 }

 override fun toJson(writer: JsonWriter, value: Confidences?) {
   if (value == null) {
     throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
   }
   writer.beginObject()
   writer.name("person")
   listOfFloatAdapter.toJson(writer, value.person)
   writer.endObject()
 }
}
