/*
 * Converts MotionRequestBody to and from JSON with Moshi. Reading walks the object once, matching
 * each key by its index in options and handing the value to a child adapter for that type. The
 * body is built only after all five keys have been seen. Writing emits the same five keys in a
 * fixed order, with threshold stored under the key threshold_enum.
 */
package com.meltelin.core_infra.motion.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.meltelin.cameras.util.Cell

internal class MotionRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<MotionRequestBody>() {
  /**
   * This order fixes the indices that selectName returns, so it must stay aligned with cases 0 to
   * 4 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cameraId", "startTimeSec",
      "endTimeSec", "threshold_enum", "motionZones")
  /**
   * One String adapter serves both cameraId and threshold, and one Long adapter serves both times.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "cameraId")
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "startTimeSec")
  private val listOfCellAdapter: JsonAdapter<List<Cell>> = moshi.adapter<List<Cell>>(Types.newParameterizedType(List::class.java, Cell::class.java), emptySet(), "motionZones")

  override fun toString(): String = "GeneratedJsonAdapter(${"MotionRequestBody"})"

  override fun fromJson(reader: JsonReader): MotionRequestBody {
    var cameraId: String? = null
    var startTimeSec: Long? = null
    var endTimeSec: Long? = null
    var threshold: String? = null
    var motionZones: List<Cell>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        // An explicit JSON null for any field throws at once, rather than falling through to the
        // missing-key check.
        0 -> cameraId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cameraId",
            "cameraId", reader)
        1 -> startTimeSec = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTimeSec",
            "startTimeSec", reader)
        2 -> endTimeSec = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTimeSec",
            "endTimeSec", reader)
        // The JSON key threshold_enum fills the Kotlin property threshold, and the error names
        // both.
        3 -> threshold = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("threshold",
            "threshold_enum", reader)
        4 -> motionZones = listOfCellAdapter.fromJson(reader) ?: throw Util.unexpectedNull("motionZones",
            "motionZones", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any of the five keys missing from the object makes construction throw; for example,
    // {"cameraId":"a"} fails on startTimeSec first.
    return MotionRequestBody(
        cameraId = cameraId ?: throw Util.missingProperty("cameraId", "cameraId", reader),
        startTimeSec = startTimeSec ?: throw Util.missingProperty("startTimeSec", "startTimeSec", reader),
        endTimeSec = endTimeSec ?: throw Util.missingProperty("endTimeSec", "endTimeSec", reader),
        threshold = threshold ?: throw Util.missingProperty("threshold", "threshold_enum", reader),
        motionZones = motionZones ?: throw Util.missingProperty("motionZones", "motionZones", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MotionRequestBody?) {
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
    writer.name("threshold_enum")
    stringAdapter.toJson(writer, value.threshold)
    writer.name("motionZones")
    listOfCellAdapter.toJson(writer, value.motionZones)
    writer.endObject()
  }
}
