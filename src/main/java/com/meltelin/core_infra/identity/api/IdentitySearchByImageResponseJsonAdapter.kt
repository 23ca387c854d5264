/*
 * Converts IdentitySearchByImageResponse to and from JSON with Moshi, using the list and paging
 * adapters obtained once from the Moshi instance. fromJson tracks which keys appeared in a bit
 * mask. It passes that mask to the Kotlin default-arguments constructor, which it finds by
 * reflection and caches, so any field missing from the JSON gets its declared default.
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

@Suppress("DEPRECATION", "UNCHECKED_CAST", "UNUSED")
class IdentitySearchByImageResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<IdentitySearchByImageResponse>() {
    /**
     * The index order here sets the selectName cases below: 0 is identities, 1 is paging, and -1
     * is any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("identities", "paging")

    private val listOfIdentityAdapter: JsonAdapter<List<Identity>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Identity::class.java), setOf(), "identities")

    private val identityPagingAdapter: JsonAdapter<IdentityPaging> =
        moshi.adapter(IdentityPaging::class.java, setOf(), "paging")

    @Volatile
    private var constructorRef: Constructor<IdentitySearchByImageResponse>? = null

    override fun toString(): String {
        return buildString(51) {
            append("GeneratedJsonAdapter(").append("IdentitySearchByImageResponse").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): IdentitySearchByImageResponse {
        var identities: List<Identity>? = null
        var paging: IdentityPaging? = null
        // All bits set means every field takes its default, and each key that is found clears its
        // own bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    identities = listOfIdentityAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("identities", "identities", reader)
                    // Clears bit 0; if only identities appears, the mask ends as -2, so the list
                    // is kept and paging is defaulted.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    paging = identityPagingAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("paging", "paging", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<IdentitySearchByImageResponse> = this.constructorRef ?: IdentitySearchByImageResponse::class.java.getDeclaredConstructor(List::class.java,
            IdentityPaging::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the marker parameter; a field still null here is replaced by its
        // default because its mask bit stays set.
        return localConstructor.newInstance(identities, paging, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: IdentitySearchByImageResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("identities")
        listOfIdentityAdapter.toJson(writer, value.identities)
        writer.name("paging")
        identityPagingAdapter.toJson(writer, value.paging)
        writer.endObject()
    }
}
