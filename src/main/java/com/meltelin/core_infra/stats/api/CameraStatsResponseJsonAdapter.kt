/*
 * Reads and writes CameraStatsResponse as a JSON object with buckets and totals fields, handing
 * each field to a Moshi adapter taken from the given Moshi instance at construction. fromJson
 * accepts the fields in any order and skips unknown names. It builds the object only after the
 * closing brace, so both fields must be present and non-null. toJson writes buckets first, then
 * totals.
 */
package com.meltelin.core_infra.stats.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress(
  "DEPRECATION",
  "ArrayInDataClass",
  "EnumEntryName",
  "RemoveRedundantQualifierName",
  "UnusedImport",
  "UNCHECKED_CAST",
  "DEPRECATION_ERROR",
  "ReplaceString"
)
class CameraStatsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CameraStatsResponse>() {
  /**
   * selectName returns 0 for buckets, 1 for totals, or -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("buckets", "totals")

  private val mapOfLongStatsBucketAdapter: JsonAdapter<kotlin.collections.Map<kotlin.Long, StatsBucket>>
      = moshi.adapter(Types.newParameterizedType(kotlin.collections.Map::class.java,
      kotlin.Long::class.javaObjectType, StatsBucket::class.java), emptySet(), "buckets")
  private val totalsAdapter: JsonAdapter<Totals> = moshi.adapter(Totals::class.java,
      emptySet(), "totals")

  /**
   * The capacity 41 is the exact length of GeneratedJsonAdapter(CameraStatsResponse): 21 plus 19
   * plus 1 characters.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CameraStatsResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): CameraStatsResponse {
    var buckets: kotlin.collections.Map<kotlin.Long, StatsBucket>? = null
    var totals: Totals? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once; if a name appears twice, the later value replaces
        // the earlier one.
        0 -> buckets = mapOfLongStatsBucketAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("buckets", "buckets", reader)
        1 -> totals = totalsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totals",
            "totals", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field that never appeared in the object throws missingProperty here, after endObject.
    return CameraStatsResponse(
        buckets = buckets ?: throw Util.missingProperty("buckets", "buckets", reader),
        totals = totals ?: throw Util.missingProperty("totals", "totals", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CameraStatsResponse?) {
    // A null value is rejected here; callers wanting null output must wrap the adapter with
    // nullSafe.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("buckets")
    mapOfLongStatsBucketAdapter.toJson(writer, value.buckets)
    writer.name("totals")
    totalsAdapter.toJson(writer, value.totals)
    writer.endObject()
  }
}
