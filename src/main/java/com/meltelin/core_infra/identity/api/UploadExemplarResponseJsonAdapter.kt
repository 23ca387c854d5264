/*
 * Converts UploadExemplarResponse to and from JSON with Moshi. fromJson reads only detectedFaces,
 * skips every other key, and builds the response through a cached constructor, so an absent key
 * falls back to the class's empty-list default. toJson always writes the list.
 */
package com.meltelin.core_infra.identity.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.meltelin.core_infra.identity.model.DetectedFace
import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATION", "UNCHECKED_CAST", "LocalVariableName", "SENSELESS_COMPARISON", "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
    "ReplaceJavaStaticMethodWithKotlinAnalog")
public class UploadExemplarResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UploadExemplarResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("detectedFaces")

    /**
     * A parameterized List<DetectedFace> type makes Moshi resolve an element adapter for
     * DetectedFace, not a raw list.
     */
    private val listOfDetectedFaceAdapter: JsonAdapter<List<DetectedFace>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DetectedFace::class.java),
            emptySet(), "detectedFaces")

    @Volatile
    private var constructorRef: Constructor<UploadExemplarResponse>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("UploadExemplarResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): UploadExemplarResponse {
        var detectedFaces: List<DetectedFace>? = null
        // A cleared bit in mask0 marks a property that was present in the JSON;
        // the synthetic constructor applies defaults for the others.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for the list throws, while an absent key is allowed
                    // and left to the default.
                    detectedFaces = listOfDetectedFaceAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("detectedFaces", "detectedFaces", reader)
                    // Clearing bit 0 gives mask0 = 0xfffffffe = -2, which makes the constructor
                    // use the parsed list. When the key is absent, mask0 stays -1, and the null
                    // passed for detectedFaces is replaced by emptyList().
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // The signature is List, the int mask, then the marker; it must match the declared
        // constructor, or the lookup throws.
        val localConstructor = this.constructorRef
                ?: UploadExemplarResponse::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
        return localConstructor.newInstance(
            detectedFaces,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: UploadExemplarResponse?) {
        // Null values are rejected here, as in IdentityUpdateRequestJsonAdapter; nullSafe() is
        // needed to write null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("detectedFaces")
        listOfDetectedFaceAdapter.toJson(writer, value.detectedFaces)
        writer.endObject()
    }
}
