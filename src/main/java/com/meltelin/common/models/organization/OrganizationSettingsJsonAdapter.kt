/*
 * Converts OrganizationSettings to and from a JSON object with Moshi. Reading matches each name
 * against a fixed options table, hands the value to a nested adapter and clears that field's bit
 * in an int mask. The values and the mask then go to a reflective constructor, cached after the
 * first lookup, so fields missing from the JSON take the class's own defaults. Writing emits all
 * five names in a fixed order.
 */
package com.meltelin.common.models.organization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrganizationSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<OrganizationSettings>() {

    /**
     * Name order here fixes the indexes selectName returns in fromJson, so 0 is beta and 4 is
     * enableFaceAlert.
     */
    private val options = JsonReader.Options
        .of("beta", "defaultPlaybackQuality", "disableCloudBackup", "maximumArchiveDuration", "enableFaceAlert")

    private val nullableOrganizationBetaAdapter = moshi.adapter<OrganizationBeta?>(OrganizationBeta::class.java, emptySet(), "beta")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "defaultPlaybackQuality")

    /**
     * Shared by disableCloudBackup and enableFaceAlert; javaObjectType requests the boxed Boolean
     * to match the nullable fields.
     */
    private val nullableBooleanAdapter =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "disableCloudBackup")

    private val nullableLongAdapter = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "maximumArchiveDuration")

    /**
     * Set on the first fromJson and reused afterwards; concurrent first calls may each look it up,
     * and any result they store works.
     */
    @Volatile
    private var constructorRef: Constructor<OrganizationSettings>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("OrganizationSettings").append(')')
    }

    override fun fromJson(reader: JsonReader): OrganizationSettings {
        var beta: OrganizationBeta? = null
        var defaultPlaybackQuality: String? = null
        var disableCloudBackup: Boolean? = null
        var maximumArchiveDuration: Long? = null
        var enableFaceAlert: Boolean? = null
        // All bits start set and each field read clears its own bit; a JSON with only beta and
        // enableFaceAlert leaves 0xffffffee, which is -18. An explicit JSON null still clears the
        // bit, so that field becomes null rather than its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    beta = nullableOrganizationBetaAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffeL.toInt()
                }
                1 -> {
                    defaultPlaybackQuality = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffdL.toInt()
                }
                2 -> {
                    disableCloudBackup = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffbL.toInt()
                }
                3 -> {
                    maximumArchiveDuration = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7L.toInt()
                }
                4 -> {
                    enableFaceAlert = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffefL.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Takes the five values, the mask and Moshi's constructor marker type; newInstance passes
        // null for the marker argument.
        val localConstructor: Constructor<OrganizationSettings> = this.constructorRef ?:
        OrganizationSettings::class.java.getDeclaredConstructor(OrganizationBeta::class.java,
                String::class.java, Boolean::class.javaObjectType, Long::class.javaObjectType,
                Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { constructorRef = it }
        return localConstructor.newInstance(beta, defaultPlaybackQuality, disableCloudBackup,
                maximumArchiveDuration, enableFaceAlert, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: OrganizationSettings?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields are still handed to the nullable adapters; whether their names then appear
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("beta")
        nullableOrganizationBetaAdapter.toJson(writer, value.beta)
        writer.name("defaultPlaybackQuality")
        nullableStringAdapter.toJson(writer, value.defaultPlaybackQuality)
        writer.name("disableCloudBackup")
        nullableBooleanAdapter.toJson(writer, value.disableCloudBackup)
        writer.name("maximumArchiveDuration")
        nullableLongAdapter.toJson(writer, value.maximumArchiveDuration)
        writer.name("enableFaceAlert")
        nullableBooleanAdapter.toJson(writer, value.enableFaceAlert)
        writer.endObject()
    }
}
