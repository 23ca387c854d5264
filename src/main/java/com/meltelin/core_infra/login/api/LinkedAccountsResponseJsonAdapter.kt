/*
 * Converts LinkedAccountsResponse to and from JSON for Moshi, passing its one list field to a list
 * adapter. fromJson accepts only the linkedAccounts key, skips unknown keys, and requires the list
 * to be present and non-null. toJson writes the list back under the same key.
 */
package com.meltelin.core_infra.login.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.meltelin.core_infra.login.models.LinkedAccountObject

class LinkedAccountsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LinkedAccountsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("linkedAccounts")

    /**
     * The parameterized List<LinkedAccountObject> type lets Moshi look up the element adapter, so
     * each array entry is decoded as a LinkedAccountObject.
     */
    private val listOfLinkedAccountObjectAdapter: JsonAdapter<List<LinkedAccountObject>> =
        moshi.adapter<List<LinkedAccountObject>>(Types.newParameterizedType(List::class.java,
        LinkedAccountObject::class.java), emptySet(), "linkedAccounts")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("LinkedAccountsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): LinkedAccountsResponse {
        var linkedAccounts: List<LinkedAccountObject>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty JSON array is accepted and yields an empty list. Only a JSON null
                // throws here.
                0 -> linkedAccounts = listOfLinkedAccountObjectAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("linkedAccounts", "linkedAccounts", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the linkedAccounts key never appears, missingProperty is thrown rather than building
        // a response with no list.
        return LinkedAccountsResponse(
            linkedAccounts = linkedAccounts ?: throw Util.missingProperty("linkedAccounts",
                "linkedAccounts", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LinkedAccountsResponse?) {
        // Null values are not written; use nullSafe to allow them.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("linkedAccounts")
        listOfLinkedAccountObjectAdapter.toJson(writer, value.linkedAccounts)
        writer.endObject()
    }
}
