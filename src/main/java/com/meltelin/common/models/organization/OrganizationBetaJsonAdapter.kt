/*
 * Reads and writes OrganizationBeta JSON. fromJson matches known keys, skips the others and
 * records in a bitmask which keys appeared. It then builds the object through the defaults-aware
 * constructor, so missing flags take their Kotlin defaults. toJson writes all three flags in a
 * fixed order.
 */
package com.meltelin.common.models.organization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrganizationBetaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OrganizationBeta>() {
  private val options: JsonReader.Options = JsonReader.Options.of("lowLatencyGrid",
      "motionNotifications", "occlusionNotifications")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "lowLatencyGrid")

  /**
   * Caches the reflective constructor. Concurrent first calls may each look it up, which only
   * repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<OrganizationBeta>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("OrganizationBeta").append(')')
  }

  override fun fromJson(reader: JsonReader): OrganizationBeta {
    var lowLatencyGrid: Boolean? = null
    var motionNotifications: Boolean? = null
    var occlusionNotifications: Boolean? = null
    // All bits set means every property is still absent, and each key found clears its bit. For
    // {"motionNotifications":true} only bit 1 is cleared, so lowLatencyGrid and
    // occlusionNotifications fall back to false.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // lowLatencyGrid
          lowLatencyGrid = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          // motionNotifications
          motionNotifications = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          // occlusionNotifications
          occlusionNotifications = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<OrganizationBeta> = this.constructorRef ?:
        OrganizationBeta::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    // The last argument fills the constructor's marker parameter and is passed as null.
    return localConstructor.newInstance(
      lowLatencyGrid,
      motionNotifications,
      occlusionNotifications,
      mask,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: OrganizationBeta?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lowLatencyGrid")
    nullableBooleanAdapter.toJson(writer, value.lowLatencyGrid)
    writer.name("motionNotifications")
    nullableBooleanAdapter.toJson(writer, value.motionNotifications)
    writer.name("occlusionNotifications")
    nullableBooleanAdapter.toJson(writer, value.occlusionNotifications)
    writer.endObject()
  }
}
