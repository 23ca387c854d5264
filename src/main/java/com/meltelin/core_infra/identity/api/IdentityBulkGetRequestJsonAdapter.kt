/*
 * Converts IdentityBulkGetRequest to and from a JSON object with the keys organizationId,
 * personIds, sort and paging, and each value is handled by an adapter taken from Moshi at
 * construction. fromJson reads the keys in any order into locals, records in a bit mask which
 * defaulted fields were present, and then builds the result through a reflective constructor that
 * is cached after first use. toJson writes all four keys in a fixed order.
 */
package com.meltelin.core_infra.identity.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.meltelin.core_infra.identity.model.IdentitySort
import java.lang.reflect.Constructor

class IdentityBulkGetRequestJsonAdapter(moshi: Moshi) : JsonAdapter<IdentityBulkGetRequest>() {
    /**
     * The position of each string sets the index that selectName returns in fromJson, so
     * reordering these strings means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("organizationId", "personIds",
        "sort", "paging")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "organizationId")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "personIds")

    private val identitySortAdapter: JsonAdapter<IdentitySort> =
        moshi.adapter(IdentitySort::class.java, emptySet(), "sort")

    private val nullableIdentityPagingAdapter: JsonAdapter<IdentityPaging> =
        moshi.adapter(IdentityPaging::class.java, emptySet(), "paging")

    @Volatile
    private var constructorRef: Constructor<IdentityBulkGetRequest>? = null

    override fun toString(): String = "GeneratedJsonAdapter(IdentityBulkGetRequest)"

    override fun fromJson(reader: JsonReader): IdentityBulkGetRequest {
        var organizationId: String? = null
        var personIds: List<String>? = null
        var sort: IdentitySort? = null
        var paging: IdentityPaging? = null
        reader.beginObject()
        // Bit n stands for constructor parameter n. A cleared bit means the value came from JSON,
        // and a set bit asks the synthetic constructor for that parameter's default. Example: with
        // sort present and paging absent, -1 and 0xfffffffb gives 0xfffffffb, which leaves bit 3
        // set, so paging takes its default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    organizationId = stringAdapter.fromJson(reader)
                    if (organizationId == null) {
                        // An explicit JSON null is rejected here, while an absent key is only
                        // caught after the loop by missingProperty.
                        throw Util.unexpectedNull("organizationId", "organizationId", reader)
                    }
                }
                1 -> personIds = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("personIds", "personIds", reader)
                2 -> {
                    sort = identitySortAdapter.fromJson(reader)
                    if (sort == null) {
                        throw Util.unexpectedNull("sort", "sort", reader)
                    }
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    paging = nullableIdentityPagingAdapter.fromJson(reader)
                    // Paging accepts null, but an explicit null still clears bit 3, so null is
                    // passed instead of the default.
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed, because skipping only the name would leave the value
                    // to be read as the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The volatile field lets later calls skip reflection, and concurrent first calls may each
        // do the lookup, with the last write kept.
        val localConstructor: Constructor<IdentityBulkGetRequest> = this.constructorRef ?:
                IdentityBulkGetRequest::class.java.getDeclaredConstructor(String::class.java,
                    List::class.java, IdentitySort::class.java, IdentityPaging::class.java,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
        // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter, and sort is null here
        // only when its mask bit is still set.
        return localConstructor.newInstance(
            organizationId ?: throw Util.missingProperty("organizationId", "organizationId",
                reader),
            personIds ?: throw Util.missingProperty("personIds", "personIds", reader),
            sort,
            paging,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: IdentityBulkGetRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("organizationId")
        stringAdapter.toJson(writer, value.organizationId)
        writer.name("personIds")
        listOfStringAdapter.toJson(writer, value.personIds)
        writer.name("sort")
        identitySortAdapter.toJson(writer, value.sort)
        writer.name("paging")
        nullableIdentityPagingAdapter.toJson(writer, value.paging)
        writer.endObject()
    }
}
