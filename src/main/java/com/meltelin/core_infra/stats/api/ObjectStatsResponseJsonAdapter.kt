/*
 * Converts ObjectStatsResponse to and from a JSON object with one buckets member, handing the map
 * itself to a Moshi delegate adapter. Reading skips unknown names and throws when buckets is null
 * or absent; writing emits only buckets.
 */
package com.meltelin.core_infra.stats.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ObjectStatsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ObjectStatsResponse>() {

    /**
     * selectName returns 0 for "buckets" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("buckets")
    /**
     * Keys use the boxed Long class because generic type arguments cannot be primitive.
     */
    private val mapOfLongObjectBucketAdapter: JsonAdapter<Map<Long, ObjectBucket>> = moshi.adapter(Types.newParameterizedType(Map::class.java, Long::class.javaObjectType, ObjectBucket::class.java),
        emptySet(), "buckets")

    override fun fromJson(reader: JsonReader): ObjectStatsResponse {
        var buckets: Map<Long, ObjectBucket>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If buckets appears twice, the last value wins.
                0 -> buckets = mapOfLongObjectBucketAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buckets", "buckets", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object lacking buckets, such as {}, fails here.
        return ObjectStatsResponse(buckets ?: throw Util.missingProperty("buckets", "buckets", reader))
    }

    override fun toJson(writer: JsonWriter, value: ObjectStatsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("buckets")
        mapOfLongObjectBucketAdapter.toJson(writer, value.buckets)
        writer.endObject()
    }

    /**
     * Capacity 41 equals the length of the built text.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ObjectStatsResponse").append(')')
    }
}
