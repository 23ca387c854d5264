/*
 * Converts IdentitySort to and from a JSON object with the keys field and sortDirection. fromJson
 * reads both keys through one String adapter and records in a bit mask which keys appeared. It
 * then builds the object through a cached reflective constructor, so a missing key falls back to
 * the class default. toJson always writes both keys.
 */
package com.meltelin.core_infra.identity.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IdentitySortJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IdentitySort>() {
    /**
     * The index in this list is what selectName returns, so it must match the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "field",
        "sortDirection",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "field",
    )

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(")
        append("IdentitySort")
        append(')')
    }

    override fun fromJson(reader: JsonReader): IdentitySort {
        var field: String? = null
        var sortDirection: String? = null

        // Bit 0 is for field and bit 1 for sortDirection. Example: JSON holding only sortDirection
        // "desc" leaves mask0 at -3, so bit 0 stays set and field falls back to its "name"
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is rejected here rather than replaced by the default, which
                    // applies only when the key is missing.
                    field = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("field", "field", reader)
                    mask0 = mask0 and 4294967294L.toInt()
                }
                1 -> {
                    sortDirection = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sortDirection", "sortDirection", reader)
                    mask0 = mask0 and 4294967293L.toInt()
                }
            }
        }
        reader.endObject()

        // Uses the synthetic defaults constructor; mask0 marks which parameters were absent.
        var identitySort: IdentitySort
        var constructor = constructorRef
        if (constructor == null) {
            // The argument types must match IdentitySort's two String properties followed by the
            // Int mask and the marker; changing the class's properties without changing this list
            // makes the lookup throw.
            constructor = IdentitySort::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        }

        identitySort = constructor.newInstance(
            field,
            sortDirection,
            mask0,
            null,
        )

        return identitySort
    }

    /**
     * Declared after fromJson, but as a property it is initialized to null when the adapter is
     * constructed, before any call can read it.
     */
    @Volatile
    private var constructorRef: Constructor<IdentitySort>? = null

    override fun toJson(
        writer: JsonWriter,
        value: IdentitySort?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("field")
        stringAdapter.toJson(writer, value.field)
        writer.name("sortDirection")
        stringAdapter.toJson(writer, value.sortDirection)
        writer.endObject()
    }
}
