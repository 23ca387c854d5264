/*
 * Reads and writes IdentityListResponse as a JSON object holding identities and paging. Both
 * fields are non-null but have defaults, so fromJson lets either be absent yet rejects an explicit
 * JSON null. It builds the result through Kotlin's default-argument constructor, which it looks up
 * once and keeps in constructorRef.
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

internal class IdentityListResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<IdentityListResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("identities", "paging")

    private val listOfIdentityAdapter: JsonAdapter<List<Identity>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Identity::class.java),
            emptySet(), "identities")

    private val identityPagingAdapter: JsonAdapter<IdentityPaging> =
        moshi.adapter(IdentityPaging::class.java, emptySet(), "paging")

    @Volatile
    private var constructorRef: Constructor<IdentityListResponse>? = null

    override fun toString(): String {
        // 42 is the exact result length: a 21-character prefix, the 20-character class name and
        // the closing parenthesis.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("IdentityListResponse").append(')') }
    }

    override fun fromJson(reader: JsonReader): IdentityListResponse {
        var identities: List<Identity>? = null
        var paging: IdentityPaging? = null
        // Bit 0 stands for identities and bit 1 for paging; a bit still set at the end makes the
        // constructor use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    identities =
                        listOfIdentityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identities",
                            "identities", reader)
                    mask0 = mask0 and 0xfffffffeL.toInt()
                }
                1 -> {
                    paging =
                        identityPagingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paging",
                            "paging", reader)
                    // Example: a body with only paging leaves mask0 = 0xfffffffd, so identities
                    // becomes the empty-list default.
                    mask0 = mask0 and 0xfffffffdL.toInt()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<IdentityListResponse> = this.constructorRef ?:
        IdentityListResponse::class.java.getDeclaredConstructor(List::class.java,
            IdentityPaging::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
        // A null passed for an absent field is replaced by its default because its mask bit is
        // still set; the trailing null fills the DefaultConstructorMarker slot.
        return localConstructor.newInstance(identities, paging, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: IdentityListResponse?) {
        value ?:
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("identities")
        listOfIdentityAdapter.toJson(writer, value.identities)
        writer.name("paging")
        identityPagingAdapter.toJson(writer, value.paging)
        writer.endObject()
    }
}
