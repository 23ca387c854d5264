/*
 * Converts IdentityUpdateRequest to and from JSON with Moshi. The constructor builds one delegate
 * adapter per value type, and both directions reuse these delegates. fromJson skips unknown keys
 * and reads the seven known ones. It records in a bit mask which optional keys appeared, then
 * builds the object through a reflected constructor that is looked up once and cached in
 * constructorRef. toJson writes all seven keys in a fixed order and hands null values to the
 * writer.
 */
package com.meltelin.core_infra.identity.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATION", "UNCHECKED_CAST", "LocalVariableName", "SENSELESS_COMPARISON", "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
    "ReplaceJavaStaticMethodWithKotlinAnalog")
public class IdentityUpdateRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IdentityUpdateRequest>() {
    /**
     * selectName returns a key's position in this list, and the when cases in fromJson map
     * positions 0 to 6 to properties, so reordering these names would put values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("organizationId",
            "personId", "faceId", "image", "isAlert", "isHidden", "name")

    /**
     * One instance serves both organizationId and personId; fromJson rejects a null read through
     * it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "organizationId")

    /**
     * Shared by faceId and name; unlike stringAdapter, a JSON null is stored as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "faceId")

    private val nullableIdentityImageAdapter: JsonAdapter<IdentityImage?> =
            moshi.adapter(IdentityImage::class.java, emptySet(), "image")

    /**
     * javaObjectType asks for boxed Boolean so a JSON null can be read; isAlert and isHidden share
     * this instance.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isAlert")

    @Volatile
    private var constructorRef: Constructor<IdentityUpdateRequest>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("IdentityUpdateRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): IdentityUpdateRequest {
        var organizationId: String? = null
        var personId: String? = null
        var faceId: String? = null
        var image: IdentityImage? = null
        var isAlert: Boolean? = null
        var isHidden: Boolean? = null
        var name: String? = null
        // A cleared bit in mask0 marks an optional property that was present in the JSON;
        // the synthetic constructor applies defaults for the others.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // -1 means the key is not in options; both the name and its value are skipped
                    // so the reader stays on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here, while an absent key fails later at
                    // newInstance with a missing-property error.
                    organizationId = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("organizationId", "organizationId", reader)
                }
                1 -> {
                    personId = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("personId", "personId", reader)
                }
                2 -> {
                    faceId = nullableStringAdapter.fromJson(reader)
                    // Each bit index equals the constructor parameter position: 0xfffffffb clears
                    // bit 2 (value 4) for faceId, the third parameter. The bit is cleared even
                    // when the value read is null, so an explicit null overrides the default. If
                    // only faceId and name appear, mask0 becomes -1 & ~4 & ~64 = 0xffffffbb.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    image = nullableIdentityImageAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    isAlert = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    isHidden = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // The parameter types must match the declared order exactly (seven properties, the int
        // mask, then the marker), otherwise getDeclaredConstructor throws.
        val localConstructor = this.constructorRef
                ?: IdentityUpdateRequest::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, IdentityImage::class.java,
                Boolean::class.javaObjectType, Boolean::class.javaObjectType, String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The final null fills the marker parameter; bits 0 and 1 are never cleared because the
        // two required values are always supplied.
        return localConstructor.newInstance(
            organizationId ?: throw Util.missingProperty("organizationId", "organizationId",
                    reader),
            personId ?: throw Util.missingProperty("personId", "personId", reader),
            faceId,
            image,
            isAlert,
            isHidden,
            name,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: IdentityUpdateRequest?) {
        // A null value throws; wrapping the adapter with nullSafe() handles null before this
        // method is reached.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; whether the null pair appears in
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("organizationId")
        stringAdapter.toJson(writer, value.organizationId)
        writer.name("personId")
        stringAdapter.toJson(writer, value.personId)
        writer.name("faceId")
        nullableStringAdapter.toJson(writer, value.faceId)
        writer.name("image")
        nullableIdentityImageAdapter.toJson(writer, value.image)
        writer.name("isAlert")
        nullableBooleanAdapter.toJson(writer, value.isAlert)
        writer.name("isHidden")
        nullableBooleanAdapter.toJson(writer, value.isHidden)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
