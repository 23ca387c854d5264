/*
 * Converts between a JSON object with keys width, height, num_row and num_cols and a TileInfo with
 * properties width, height, numberOfRows and numberOfColumns. Reading stores each key in a
 * nullable local and builds the TileInfo once the object ends; writing emits all four keys in a
 * fixed order.
 */
package com.meltelin.common.models.floorplan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [TileInfo].
 */
internal class TileInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TileInfo>() {
  /**
   * The position of each name here is the index that selectName returns, so the branches 0 to 3 in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("width", "height", "num_row",
      "num_cols")
  /**
   * One primitive int adapter reads and writes all four fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "width")

  override fun toString(): String = StringBuilder(30)
      .append("GeneratedJsonAdapter(").append("TileInfo").append(')').toString()

  override fun fromJson(reader: JsonReader): TileInfo {
    var width: Int? = null
    var height: Int? = null
    var numberOfRows: Int? = null
    var numberOfColumns: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown name gives -1, so {"width":4,"depth":2,...} skips depth and its value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null throws at once rather than counting as missing, and a repeated key
        // overwrites the earlier value.
        0 -> width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
            reader)
        1 -> height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
            reader)
        2 -> numberOfRows = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numberOfRows",
            "num_row", reader)
        3 -> numberOfColumns = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "numberOfColumns", "num_cols", reader)
      }
    }
    reader.endObject()
    // An absent key throws only here, after the whole object has been read.
    return TileInfo(
        width = width ?: throw Util.missingProperty("width", "width", reader),
        height = height ?: throw Util.missingProperty("height", "height", reader),
        numberOfRows = numberOfRows ?: throw Util.missingProperty("numberOfRows", "num_row", reader),
        numberOfColumns = numberOfColumns ?: throw Util.missingProperty("numberOfColumns", "num_cols",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TileInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("width")
    intAdapter.toJson(writer, value.width)
    writer.name("height")
    intAdapter.toJson(writer, value.height)
    writer.name("num_row")
    intAdapter.toJson(writer, value.numberOfRows)
    writer.name("num_cols")
    intAdapter.toJson(writer, value.numberOfColumns)
    writer.endObject()
  }
}
