/*
 * Converts IdentityCreateRequest to and from JSON with Moshi. fromJson reads the known keys in any
 * order and skips any others. It records in a bitmask which optional keys appeared, then builds
 * the object through Kotlin's synthetic defaults constructor, so absent optional fields get their
 * declared defaults. toJson writes all five fields in a fixed order.
 */
package com.meltelin.core_infra.identity.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IdentityCreateRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<IdentityCreateRequest>() {
  /**
   * selectName returns a position in this list, and the when branches in fromJson map each
   * position to a field, so the order matters.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("organizationId", "featurePhotoImageLocation", "name", "isAlert",
      "proceedWithLowQualityImage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "organizationId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isAlert")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "proceedWithLowQualityImage")

  /**
   * Set on the first fromJson call; concurrent first calls may each look it up, and later calls
   * reuse the stored constructor.
   */
  @Volatile
  private var constructorRef: Constructor<IdentityCreateRequest>? = null

  /**
   * 43 is the exact length: a 21-character prefix, the 21-character class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("IdentityCreateRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): IdentityCreateRequest {
    var organizationId: String? = null
    var featurePhotoImageLocation: String? = null
    var name: String? = null
    var isAlert: Boolean? = null
    // Placeholder: if the key is absent, its mask bit stays set and the constructor uses the
    // declared default of true instead.
    var proceedWithLowQualityImage: Boolean = false
    // A set bit n means parameter n takes its default. For example, reading only isAlert among the
    // optional keys leaves 0xFFFFFFF7, so name and proceedWithLowQualityImage get their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null is rejected here; a key that never appears is rejected after
        // endObject by missingProperty.
        0 -> organizationId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("organizationId", "organizationId", reader)
        1 -> featurePhotoImageLocation = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("featurePhotoImageLocation",
                "featurePhotoImageLocation", reader)
        2 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000004).inv()
        }
        3 -> {
          isAlert = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000008).inv()
        }
        4 -> {
          proceedWithLowQualityImage = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("proceedWithLowQualityImage",
              "proceedWithLowQualityImage", reader)
          mask0 = mask0 and (0x00000010).inv()
        }
      }
    }
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<IdentityCreateRequest> =
        this.constructorRef ?:
        IdentityCreateRequest::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, Boolean::class.javaObjectType,
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        organizationId ?: throw Util.missingProperty("organizationId", "organizationId", reader),
        featurePhotoImageLocation ?:
            throw Util.missingProperty("featurePhotoImageLocation", "featurePhotoImageLocation",
            reader),
        name,
        isAlert,
        proceedWithLowQualityImage,
        mask0,
        /*DefaultConstructorMarker*/null
    )
  }

  override fun toJson(writer: JsonWriter, value: IdentityCreateRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Nullable fields are handed to their nullable adapters as they are, so a null name or isAlert
    // reaches the writer as null.
    writer.beginObject()
    writer.name("organizationId")
    stringAdapter.toJson(writer, value.organizationId)
    writer.name("featurePhotoImageLocation")
    stringAdapter.toJson(writer, value.featurePhotoImageLocation)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("isAlert")
    nullableBooleanAdapter.toJson(writer, value.isAlert)
    writer.name("proceedWithLowQualityImage")
    booleanAdapter.toJson(writer, value.proceedWithLowQualityImage)
    writer.endObject()
  }
}
