/*
 * Converts EventTimestamp objects to and from JSON objects keyed objects, timestamp and metadata,
 * delegating each value to a Moshi adapter fetched in the constructor. Reading fills nullable
 * locals and then calls the constructor directly, substituting the data class's own defaults for
 * absent keys, so no reflection is needed. Writing always emits all three keys in the same order.
 */
package com.meltelin.android.events.notifications.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [EventTimestamp]
 *
 */
class EventTimestampJsonAdapter(moshi: Moshi) : JsonAdapter<EventTimestamp>() {
    /**
     * The position of each key in this list is the index selectName returns: 0 for objects, 1 for
     * timestamp and 2 for metadata.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
                "objects",
                "timestamp",
                "metadata")

    private val listOfObjectFiltersAdapter: JsonAdapter<List<NotificationsType.ObjectFilters>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                    NotificationsType.ObjectFilters::class.java
            ),
            emptySet(),
            "objects"
        )

    /**
     * Keyed to the primitive long type, matching the non-null timestamp property.
     */
    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "timestamp")

    private val metadataAdapter: JsonAdapter<Metadata> = moshi.adapter(Metadata::class.java,
            emptySet(), "metadata")

    override fun toString(): String {
        return StringBuilder(36)
                .append("GeneratedJsonAdapter(")
                .append("EventTimestamp")
                .append(')')
                .toString()
    }

    /**
     * An explicit JSON null for a known key throws via unexpectedNull. An absent key falls back to
     * a default, except metadata, which throws via missingProperty.
     */
    override fun fromJson(reader: JsonReader): EventTimestamp {
        var objects: List<NotificationsType.ObjectFilters>? = null
        var timestamp: Long? = null
        var metadata: Metadata? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> objects = listOfObjectFiltersAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("objects", "objects", reader)
                1 -> timestamp = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                2 -> metadata = metadataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("metadata", "metadata",
                            reader)
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, a JSON object holding only a metadata key yields objects = emptyList() and
        // timestamp = -1L.
        return EventTimestamp(
                objects = objects ?: emptyList(),
                timestamp = timestamp ?: -1L,
                metadata = metadata ?: throw Util.missingProperty("metadata",
                "metadata", reader)
        )
    }

    /**
     * A null value throws; wrapping the adapter with nullSafe() writes JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value: EventTimestamp?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("objects")
        listOfObjectFiltersAdapter.toJson(writer,
            value.objects)
        writer.name("timestamp")
        longAdapter.toJson(writer,
                 value.timestamp)
        writer.name("metadata")
        metadataAdapter.toJson(writer,
                 value.metadata)
        writer.endObject()
    }
}
