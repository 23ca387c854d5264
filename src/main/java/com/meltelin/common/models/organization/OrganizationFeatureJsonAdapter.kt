/*
 * Converts between JSON objects and OrganizationFeature values with Moshi, mapping the keys
 * organizationId, featureName, featureEnabled and userId onto the properties organizationId, name,
 * enabled and userId. fromJson reads the object once and records in a bitmask whether userId
 * appeared. It then checks the three required values and builds the instance through a constructor
 * found by reflection and cached for later calls. toJson writes all four keys in a fixed order.
 */
package com.meltelin.common.models.organization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class OrganizationFeatureJsonAdapter(moshi: Moshi): JsonAdapter<OrganizationFeature>() {
    /**
     * selectName returns the index of a key in this list, so the when branches 0 to 3 in fromJson
     * depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("organizationId", "featureName",
            "featureEnabled", "userId")
    /**
     * One string adapter serves organizationId, featureName and userId; the name passed in only
     * labels lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "organizationId")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "enabled")

    @Volatile
    private var constructorRef: Constructor<OrganizationFeature>? = null

    override fun toString(): String =
        StringBuilder(41).append("GeneratedJsonAdapter(").append("OrganizationFeature")
            .append(')').toString()

    override fun fromJson(reader: JsonReader): OrganizationFeature {
        var organizationId: String? = null
        var name: String? = null
        var enabled: Boolean? = null
        var userId: String? = null
        // A set bit tells the synthetic defaults constructor to use that parameter's default. Only
        // userId, bit 3, is ever cleared here: reading userId gives 0xfffffff7, and leaving it out
        // keeps -1.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    organizationId = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here, separately from a missing key, which is
                    // reported after the loop.
                    if (organizationId == null) throw Util.unexpectedNull("organizationId",
                            "organizationId", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) throw Util.unexpectedNull("name", "featureName", reader)
                }
                2 -> {
                    enabled = booleanAdapter.fromJson(reader)
                    if (enabled == null) throw Util.unexpectedNull("enabled", "featureEnabled", reader)
                }
                3 -> {
                    userId = stringAdapter.fromJson(reader)
                    if (userId == null) throw Util.unexpectedNull("userId", "userId", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // The volatile field caches the lookup. Concurrent first calls may each perform it, and
        // either stored result is an equivalent constructor.
        val localConstructor: Constructor<OrganizationFeature>? = constructorRef
        val result = if (localConstructor == null) {
            val newConstructor = OrganizationFeature::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Boolean::class.java,
                String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = newConstructor
            newConstructor
        } else {
            localConstructor
        }
        // Required keys are checked only after the whole object is consumed, so the error names
        // the first missing one in this order.
        if (organizationId == null) {
            throw Util.missingProperty("organizationId", "organizationId", reader)
        }

        if (name == null) {
            throw Util.missingProperty("name", "featureName", reader)
        }

        if (enabled == null) {
            throw Util.missingProperty("enabled", "featureEnabled", reader)
        }

        // The trailing null fills the DefaultConstructorMarker slot that the synthetic constructor
        // requires.
        return result.newInstance(
                organizationId,
                name,
                enabled,
                userId,
                mask,
                null)
    }

    override fun toJson(writer: JsonWriter, value: OrganizationFeature?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                "values.")
        }
        writer.beginObject()
        writer.name("organizationId")
        stringAdapter.toJson(writer, value.organizationId)
        writer.name("featureName")
        stringAdapter.toJson(writer, value.name)
        writer.name("featureEnabled")
        booleanAdapter.toJson(writer, value.enabled)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.endObject()
    }
}
