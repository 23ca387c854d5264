/*
 * Converts between JSON objects and Organization values with Moshi, reading six known keys and
 * skipping any others. fromJson clears one mask bit for each known key it sees. It then passes the
 * values and the mask to the synthetic defaults constructor, which it finds by reflection once and
 * caches. toJson writes every key back in a fixed order.
 */
package com.meltelin.common.models.organization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class OrganizationJsonAdapter(moshi: Moshi): JsonAdapter<Organization>() {
    /**
     * The when branches 0 to 5 in fromJson follow this key order, and bit n of the mask belongs to
     * key n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("organizationId",
            "contactUserId", "name", "defaultCameraGroupId", "modified", "settings")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "id")
    /**
     * Shared by contactUserId, name and defaultCameraGroupId, which accept an explicit JSON null,
     * unlike organizationId and modified.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "_contactUserId")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java, emptySet(), "modified")
    private val nullableOrganizationSettingsAdapter: JsonAdapter<OrganizationSettings?> =
            moshi.adapter(OrganizationSettings::class.java, emptySet(), "settings")

    @Volatile
    private var constructorRef: Constructor<Organization>? = null

    override fun toString(): String = StringBuilder(34).append("GeneratedJsonAdapter(").append(
            "Organization").append(')').toString()

    override fun fromJson(reader: JsonReader): Organization {
        var id: String? = null
        var contactId: String? = null
        var name: String? = null
        var defaultCgId: String? = null
        // This value is only a placeholder: when modified is absent, bit 4 stays set, so the
        // constructor's own default is used instead of this 0.
        var modified: Long = 0L
        var settings: OrganizationSettings? = null
        // Example: an object holding only organizationId and modified clears bits 0 and 4, giving
        // 0xffffffee, so the other four parameters take their defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) throw Util.unexpectedNull("id", "organizationId", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // The bit is cleared even when the value is null, so an explicit null replaces
                    // the default while an absent key keeps it.
                    contactId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    defaultCgId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    // A JSON null is rejected because the primitive long constructor parameter
                    // cannot carry it.
                    modified = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("modified", "modified", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    settings = nullableOrganizationSettingsAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }

        reader.endObject()
        val localConstructor: Constructor<Organization>? = constructorRef
        val result = if (localConstructor == null) {
            val newConstructor = Organization::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, java.lang.Long.TYPE, OrganizationSettings::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = newConstructor
            newConstructor
        } else {
            localConstructor
        }

        // The final null fills the DefaultConstructorMarker slot of the synthetic constructor.
        return result.newInstance(id, contactId, name, defaultCgId, modified, settings, mask,
                null)
    }

    override fun toJson(writer: JsonWriter, value: Organization?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                "values.")
        }
        // Null property values pass through the nullable adapters, and Moshi's writer drops such
        // pairs unless serializeNulls is enabled.
        writer.beginObject()
        writer.name("organizationId")
        stringAdapter.toJson(writer, value.id)
        writer.name("contactUserId")
        nullableStringAdapter.toJson(writer, value._contactUserId)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("defaultCameraGroupId")
        nullableStringAdapter.toJson(writer, value.defaultCameraGroupId)
        writer.name("modified")
        longAdapter.toJson(writer, value.modified)
        writer.name("settings")
        nullableOrganizationSettingsAdapter.toJson(writer, value.settings)
        writer.endObject()
    }
}
