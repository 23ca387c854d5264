/*
 * Converts IdentityInMemory to and from a JSON object whose keys match the constructor parameters.
 * fromJson reads values by key into locals and throws if any of the four required keys is missing
 * or explicitly null. It tracks only page in a mask, so an absent page falls back to the data
 * class default of -1. The object is then built through the synthetic default-arguments
 * constructor, which is found once by reflection and cached, and toJson writes all five keys, page
 * included.
 */
package com.meltelin.core_infra.identity.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class IdentityInMemoryJsonAdapter(moshi: Moshi) :
    JsonAdapter<IdentityInMemory>() {
    /**
     * selectName maps each key to its index in this list, and page sits at index 4 to match mask
     * bit 4 in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "organizationId",
            "personId",
            "identity",
            "indexInPage",
            "page"
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "organizationId"
    )

    private val identityAdapter: JsonAdapter<Identity> = moshi.adapter(
        Identity::class.java,
        emptySet(),
        "identity"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(), "indexInPage"
    )

    @Volatile
    private var constructorRef: Constructor<IdentityInMemory>? =
        null

    override fun toString(): String {
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("IdentityInMemory")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): IdentityInMemory? {
        var result1: String? = null
        var result2: String? = null
        var result3: Identity? = null
        var result4: Int? = null
        // This value is only a placeholder. When page is absent, mask bit 4 stays set and the
        // constructor uses the default -1 in place of this 0.
        var result5: Int? = 0
        // Bits 0 to 3 stay set but have no effect, because those parameters declare no defaults.
        // Reading page 3 clears bit 4, which gives 0xffffffef (-17) and page 3, while a missing
        // page key leaves -1 and page -1.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                // unexpectedNull covers a key that is present with a null value, and a key that
                // never appears is caught later by missingProperty.
                0 -> result1 = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "organizationId",
                    "organizationId",
                    reader
                )

                1 -> result2 =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "personId",
                        "personId",
                        reader
                    )

                2 -> result3 =
                    identityAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "identity",
                        "identity",
                        reader
                    )

                3 -> result4 = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "indexInPage", "indexInPage",
                    reader
                )

                4 -> {
                    result5 = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "page",
                        "page",
                        reader
                    )
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<IdentityInMemory> =
            this.constructorRef
                ?: IdentityInMemory::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    Identity::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
        // The required checks run in parameter order, so when several keys are missing the first
        // one in this list is the one reported.
        return localConstructor.newInstance(
            result1 ?: throw missingProperty("organizationId", "organizationId", reader),
            result2 ?: throw missingProperty("personId", "personId", reader),
            result3 ?: throw missingProperty("identity", "identity", reader),
            result4 ?: throw missingProperty("indexInPage", "indexInPage", reader),
            result5,
            mask0, /*DefaultConstructorMarker*/
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: IdentityInMemory?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("organizationId")
        stringAdapter.toJson(writer, value.organizationId)
        writer.name("personId")
        stringAdapter.toJson(writer, value.personId)
        writer.name("identity")
        identityAdapter.toJson(writer, value.identity)
        writer.name("indexInPage")
        intAdapter.toJson(writer, value.indexInPage)
        writer.name("page")
        intAdapter.toJson(writer, value.page)
        writer.endObject()
    }
}
