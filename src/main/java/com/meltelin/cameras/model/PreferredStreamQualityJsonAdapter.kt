/*
 * Converts PreferredStreamQuality to and from a JSON object with the keys "cameraId" and
 * "streamQuality". Both keys are required and must not be null. fromJson reads them in any order,
 * skips unknown keys, and then calls the primary constructor directly because neither field has a
 * default. toJson writes both keys through the same adapters that fromJson uses.
 */
package com.meltelin.cameras.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.meltelin.cameras.media.StreamQuality

class PreferredStreamQualityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PreferredStreamQuality>() {
  /**
   * Options indices follow this order: 0 is cameraId and 1 is streamQuality, matching the branches
   * of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cameraId", "streamQuality")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cameraId")

  /**
   * The JSON form of StreamQuality depends on whichever adapter the supplied Moshi instance
   * provides for that type.
   */
  private val streamQualityAdapter: JsonAdapter<StreamQuality> = moshi.adapter(StreamQuality::class.java,
      emptySet(), "streamQuality")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("PreferredStreamQuality").append(')') }

  override fun fromJson(reader: JsonReader): PreferredStreamQuality {
    var cameraId: String? = null
    var streamQuality: StreamQuality? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws at once, while a missing key is caught only after the whole object
        // has been read.
        0 -> cameraId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("cameraId",
            "cameraId", reader)
        1 -> streamQuality = streamQualityAdapter.fromJson(reader) ?: throw unexpectedNull(
            "streamQuality", "streamQuality", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key still unset after the loop throws missingProperty, so a partial object is never
    // built.
    return PreferredStreamQuality(
        cameraId ?: throw missingProperty("cameraId", "cameraId", reader),
        streamQuality ?: throw missingProperty("streamQuality", "streamQuality", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PreferredStreamQuality?) {
    // Nullable values must go through nullSafe(), which handles null before this adapter is
    // reached.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cameraId")
    stringAdapter.toJson(writer, value.cameraId)
    writer.name("streamQuality")
    streamQualityAdapter.toJson(writer, value.streamQuality)
    writer.endObject()
  }
}
