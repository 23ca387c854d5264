/*
 * Converts IdentityBulkGetResponse to and from a JSON object with the keys identities, errors and
 * paging. fromJson reads the keys in any order and rejects an explicit null for either list. It
 * also tracks in a mask which of the three defaulted parameters were present before it invokes a
 * cached reflective constructor. toJson writes all three keys in a fixed order.
 */
package com.meltelin.core_infra.identity.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.meltelin.core_infra.identity.model.Identity
import java.lang.reflect.Constructor

class IdentityBulkGetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<IdentityBulkGetResponse>() {
    /**
     * The index of each name here is the branch number used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("identities", "errors", "paging")

    private val listOfIdentityAdapter: JsonAdapter<List<Identity>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Identity::class.java),
            emptySet(), "identities")

    private val listOfIdentityErrorAdapter: JsonAdapter<List<IdentityError>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, IdentityError::class.java),
            emptySet(), "errors")

    private val nullableIdentityPagingAdapter: JsonAdapter<IdentityPaging> =
        moshi.adapter(IdentityPaging::class.java, emptySet(), "paging")

    @Volatile
    private var constructorRef: Constructor<IdentityBulkGetResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(IdentityBulkGetResponse)"

    override fun fromJson(reader: JsonReader): IdentityBulkGetResponse {
        var identities: List<Identity>? = null
        var errors: List<IdentityError>? = null
        var paging: IdentityPaging? = null
        reader.beginObject()
        // Bits 0, 1 and 2 belong to identities, errors and paging. For {"identities":[]} only bit
        // 0 is cleared, giving 0xfffffffe, so errors becomes an empty list and paging becomes null
        // from the defaults. For {} the mask stays -1 and every field is defaulted.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    identities = listOfIdentityAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("identities", "identities", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    errors = listOfIdentityErrorAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("errors", "errors", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // An explicit null is kept and clears bit 2, which gives the same null that
                    // the default would.
                    paging = nullableIdentityPagingAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value are skipped, so extra keys do not fail the parse
                    // or shift the reader.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor is cached after the first lookup, so a race only repeats the reflection.
        val localConstructor: Constructor<IdentityBulkGetResponse> = this.constructorRef ?:
                IdentityBulkGetResponse::class.java.getDeclaredConstructor(List::class.java,
                    List::class.java, IdentityPaging::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
        // The nulls passed for absent fields are replaced by defaults because their mask bits
        // remain set, and the final null fills the marker parameter.
        return localConstructor.newInstance(
            identities,
            errors,
            paging,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: IdentityBulkGetResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("identities")
        listOfIdentityAdapter.toJson(writer, value.identities)
        writer.name("errors")
        listOfIdentityErrorAdapter.toJson(writer, value.errors)
        writer.name("paging")
        nullableIdentityPagingAdapter.toJson(writer, value.paging)
        writer.endObject()
    }
}
