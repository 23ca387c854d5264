/*
 * Converts CreateVideoExport to and from a JSON object with the keys cameraId, label, startBefore
 * and endAfter. fromJson walks the object, records each recognised key by clearing a bit in a
 * mask, then builds the instance through the Kotlin default-arguments constructor. That
 * constructor is found once by reflection and cached in constructorRef. toJson always writes all
 * four keys in that fixed order. Both directions hand the values to adapters taken from the Moshi
 * instance passed in.
 */
package com.meltelin.common.models.cameras

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "ConstructorParameterNaming", "PropertyName", "MagicNumber", "UNCHECKED_CAST")
internal class CreateVideoExportJsonAdapter(moshi: Moshi): 
        JsonAdapter<CreateVideoExport>() {
    /**
     * The key order here fixes the indexes selectName returns: cameraId 0, label 1, startBefore 2,
     * endAfter 3, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cameraId", "label", 
            "startBefore", "endAfter")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), 
            "cameraId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), 
            "startBefore")

    /**
     * Volatile so that a constructor cached by one thread is seen by the others; two threads may
     * both look it up, and each stores an equivalent reference.
     */
    @Volatile
    private var constructorRef: Constructor<CreateVideoExport>? = null

    /**
     * The capacity of 39 is exactly the length of the result: 21 + 17 + 1 characters.
     */
    public override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("CreateVideoExport").append(')') }

    public override fun fromJson(reader: JsonReader): CreateVideoExport {
        var cameraId: String? = null
        var label: String? = null
        var startBefore: Long = 0L
        var endAfter: Long = 0L
        // Bit n stays set while key n has not been read; all ones means no key has been seen yet.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed, name and value both, and otherwise ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of leaving the field to its default.
                    cameraId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cameraId", "cameraId", reader)
                    // For example, when only cameraId and label are present, mask0 ends as
                    // 0xfffffffc, so bits 2 and 3 still mark startBefore and endAfter.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    startBefore = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startBefore", "startBefore", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    endAfter = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endAfter", "endAfter", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // The synthetic default-args constructor fills in fields whose mask bit is still set
        @Suppress("DEPRECATION_ERROR")
        val localConstructor: Constructor<CreateVideoExport> = this.constructorRef ?:
                CreateVideoExport::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, java.lang.Long.TYPE, java.lang.Long.TYPE, Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // For any argument whose bit is still set, the placeholder passed here (null or 0L) is
        // ignored; the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            cameraId,
            label,
            startBefore,
            endAfter,
            mask0,
            null
        )
    }

    public override fun toJson(writer: JsonWriter, value: CreateVideoExport?) {
        // Null input is rejected; callers that need nulls must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("cameraId")
        stringAdapter.toJson(writer, value.cameraId)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("startBefore")
        longAdapter.toJson(writer, value.startBefore)
        writer.name("endAfter")
        longAdapter.toJson(writer, value.endAfter)
        writer.endObject()
    }
}
