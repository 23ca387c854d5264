/*
 * Converts IdentityHyperzoomFilter to and from a JSON object keyed by its five property names.
 * Reading stores each recognised value in a local and clears that property's bit in a mask. It
 * then builds the object through a constructor that takes the mask and applies defaults for bits
 * still set. That constructor is found once by reflection and cached. Writing emits every property
 * in a fixed order, and properties of the same type share one Moshi adapter.
 */
package com.meltelin.core_infra.identity.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IdentityHyperzoomFilterJsonAdapter(moshi: Moshi) :
    JsonAdapter<IdentityHyperzoomFilter>() {
  /**
   * The position of each name here is the index selectName returns, and the when branches in
   * fromJson match on those indices.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cameraIds", "personIds",
      "startTimeSec", "endTimeSec", "profileImageQualityThreshold")

  /**
   * One list adapter serves both cameraIds and personIds.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "cameraIds")

  /**
   * The boxed Long type lets a JSON null become a null value. The adapter is shared by
   * startTimeSec and endTimeSec.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "startTimeSec")

  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "profileImageQualityThreshold")

  /**
   * Volatile so a constructor cached by one thread is visible to others. If two threads race, each
   * just repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<IdentityHyperzoomFilter>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("IdentityHyperzoomFilter").append(')')
    }

  override fun fromJson(reader: JsonReader): IdentityHyperzoomFilter {
    var cameraIds: List<String>? = null
    var personIds: List<String>? = null
    var startTimeSec: Long? = null
    var endTimeSec: Long? = null
    var profileImageQualityThreshold: Float? = null
    // Each property read clears its bit; bits left set make the constructor use the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null still clears the bit, so the property is set to null instead of
          // its default. Here every default is null, so the result is the same.
          cameraIds = nullableListOfStringAdapter.fromJson(reader)
          // Clears bit 0. For example, reading only cameraIds and endTimeSec clears bits 0 and 3,
          // and the other three properties take their defaults.
          mask0 = mask0 and 0xfffffffeL.toInt()
        }
        1 -> {
          personIds = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffdL.toInt()
        }
        2 -> {
          startTimeSec = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffbL.toInt()
        }
        3 -> {
          endTimeSec = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7L.toInt()
        }
        4 -> {
          profileImageQualityThreshold = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffefL.toInt()
        }
      }
    }
    reader.endObject()
    // Copied to a local so the volatile field is read only once per call.
    var localConstructor: Constructor<IdentityHyperzoomFilter>? = constructorRef
    if (localConstructor == null) {
      // The parameter types are the five properties in declaration order, then the int mask and
      // the default-constructor marker type.
      localConstructor =
          IdentityHyperzoomFilter::class.java.getDeclaredConstructor(List::class.java,
          List::class.java, Long::class.javaObjectType, Long::class.javaObjectType,
          Float::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // The trailing null fills the marker parameter.
    return localConstructor.newInstance(
      cameraIds,
      personIds,
      startTimeSec,
      endTimeSec,
      profileImageQualityThreshold,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: IdentityHyperzoomFilter?) {
      if (value == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Every key is written even when its value is null. Whether a null pair actually appears in
      // the output depends on the writer's null setting.
      writer.beginObject()
    writer.name("cameraIds")
    nullableListOfStringAdapter.toJson(writer, value.cameraIds)
    writer.name("personIds")
    nullableListOfStringAdapter.toJson(writer, value.personIds)
    writer.name("startTimeSec")
    nullableLongAdapter.toJson(writer, value.startTimeSec)
    writer.name("endTimeSec")
    nullableLongAdapter.toJson(writer, value.endTimeSec)
    writer.name("profileImageQualityThreshold")
    nullableFloatAdapter.toJson(writer, value.profileImageQualityThreshold)
    writer.endObject()
  }
}
