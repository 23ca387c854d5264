/*
 * Converts RecentlyViewedIdentity to and from a JSON object with five fields, passing each value
 * to an adapter fetched once from the given Moshi instance. Reading collects the fields into
 * locals and then builds the object through a cached reflective constructor. That constructor also
 * takes a bit mask saying which parameter defaults to apply. Reading requires four of the fields
 * and lets isHidden be absent, while writing always emits all five.
 */
package com.meltelin.core_infra.identity.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecentlyViewedIdentityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RecentlyViewedIdentity>() {
    /**
     * The order of the names fixes the indexes selectName returns below, from 0 for organizationId
     * to 4 for isHidden, so reordering them would send values to the wrong locals.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "organizationId",
            "personId",
            "identity",
            "created",
            "isHidden",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "organizationId",
        )

    private val identityAdapter: JsonAdapter<Identity> =
        moshi.adapter(
            Identity::class.java,
            emptySet(),
            "identity",
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.javaPrimitiveType,
            emptySet(),
            "created",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "isHidden",
        )

    /**
     * Filled on the first fromJson and reused after that; being volatile, other threads see it
     * once set, and a race only repeats the same lookup.
     */
    @Volatile private var constructorRef: Constructor<RecentlyViewedIdentity>? = null

    /**
     * A capacity of 44 is the exact length: 21 characters for the prefix, 22 for the type name and
     * 1 for the closing bracket.
     */
    override fun toString(): String =
        buildString(44) {
            append("GeneratedJsonAdapter(").append("RecentlyViewedIdentity").append(')')
        }

    override fun fromJson(reader: JsonReader): RecentlyViewedIdentity {
        var organizationId: String? = null
        var personId: String? = null
        var identity: Identity? = null
        var created: Long? = null
        var isHidden: Boolean = false
        // All bits set asks the constructor to use the default for every parameter that has one;
        // reading a field with a default clears its bit.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    organizationId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("organizationId", "organizationId", reader)
                }

                1 -> {
                    personId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("personId", "personId", reader)
                }

                2 -> {
                    identity =
                        identityAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("identity", "identity", reader)
                }

                3 -> {
                    created =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("created", "created", reader)
                }

                4 -> {
                    isHidden =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isHidden", "isHidden", reader)
                    // Clears bit 4, the fifth parameter, so the isHidden just read is used: -1
                    // becomes 0xffffffef, which is -17; if the key never appears, bit 4 stays set
                    // and false is only a placeholder.
                    mask0 = mask0 and 0xffffffefL.toInt()
                }

                -1 -> {
                    // An unknown key is consumed together with its whole value, nested or not, so
                    // extra fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Looks up the constructor that ends with the int mask and marker parameters; the
        // reflective lookup runs only while constructorRef is still null.
        val localConstructor =
            constructorRef ?: RecentlyViewedIdentity::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Identity::class.java,
                    Long::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
        // A missing required field throws here, after the whole object has been consumed, while an
        // explicit JSON null for one already threw unexpectedNull in the loop; the trailing null
        // fills the marker slot.
        return localConstructor.newInstance(
            organizationId ?: throw Util.missingProperty("organizationId", "organizationId", reader),
            personId ?: throw Util.missingProperty("personId", "personId", reader),
            identity ?: throw Util.missingProperty("identity", "identity", reader),
            created ?: throw Util.missingProperty("created", "created", reader),
            isHidden,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RecentlyViewedIdentity?,
    ) {
        // Null is rejected instead of written as JSON null; nullSafe() wraps this adapter for
        // nullable values.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written in a fixed order, including isHidden when it is false.
        writer.beginObject()
        writer.name("organizationId")
        stringAdapter.toJson(writer, value.organizationId)
        writer.name("personId")
        stringAdapter.toJson(writer, value.personId)
        writer.name("identity")
        identityAdapter.toJson(writer, value.identity)
        writer.name("created")
        longAdapter.toJson(writer, value.created)
        writer.name("isHidden")
        booleanAdapter.toJson(writer, value.isHidden)
        writer.endObject()
    }
}
