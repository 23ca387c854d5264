/*
 * Converts Favorites to and from JSON with Moshi. Both properties are required and have no
 * defaults, so fromJson calls the primary constructor directly. It throws missingProperty when a
 * key is absent and unexpectedNull when a key holds null. Unknown keys are skipped, and toJson
 * writes orgId and then favorites.
 */
package com.meltelin.cameras.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FavoritesJsonAdapter(moshi: Moshi) : JsonAdapter<Favorites>() {
    private val options: JsonReader.Options = JsonReader.Options.of("orgId", "favorites")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "orgId")
    /**
     * Built from a parameterized List<String> type so Moshi supplies a list adapter that reads
     * each element as a string.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "favorites")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Favorites").append(')')
    }

    override fun fromJson(reader: JsonReader): Favorites {
        var orgId: String? = null
        var favorites: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key appears twice, the later value overwrites the earlier one.
                0 -> orgId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orgId",
                    "orgId", reader)
                1 -> favorites = listOfStringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("favorites", "favorites", reader)
            }
        }
        reader.endObject()
        // Both null checks run after endObject, so a missing key is reported only once the whole
        // object has been read.
        return Favorites(
                orgId = orgId ?: throw Util.missingProperty("orgId", "orgId", reader),
                favorites = favorites ?: throw Util.missingProperty("favorites", "favorites",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Favorites?) {
        // Null values are rejected here; wrap the adapter with nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orgId")
        stringAdapter.toJson(writer, value.orgId)
        writer.name("favorites")
        listOfStringAdapter.toJson(writer, value.favorites)
        writer.endObject()
    }
}
