/*
 * Converts a JSON object whose only used key is "0" into a ZoomInfo and back, passing the nested
 * object to the TileInfo adapter that Moshi supplies. Other keys are skipped on reading and never
 * written.
 */
package com.meltelin.common.models.floorplan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [ZoomInfo].
 */
internal class ZoomInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ZoomInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("0")
  private val tileInfoAdapter: JsonAdapter<TileInfo> = moshi.adapter(TileInfo::class.java,
      emptySet(), "mostZoomed")

  override fun toString(): String = StringBuilder(30)
      .append("GeneratedJsonAdapter(").append("ZoomInfo").append(')').toString()

  override fun fromJson(reader: JsonReader): ZoomInfo {
    var mostZoomed: TileInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, {"0":{...},"1":{...}} keeps the "0" object and skips "1" and its value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A null "0" value throws here, while a missing "0" key throws only after endObject.
        0 -> mostZoomed = tileInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "mostZoomed", "0", reader)
      }
    }
    reader.endObject()
    return ZoomInfo(
        mostZoomed = mostZoomed ?: throw Util.missingProperty("mostZoomed", "0", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ZoomInfo?) {
    // A null ZoomInfo is rejected rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("0")
    tileInfoAdapter.toJson(writer, value.mostZoomed)
    writer.endObject()
  }
}
