/*
 * Maps LocalCameraPing to and from a JSON object with accepting, ip and signatureValid. fromJson
 * reads known names by index into locals, clears a bit in a mask for each one it sees and skips
 * every other name. It then passes the values plus the mask to the class's synthetic
 * default-argument constructor, which is cached after the first reflective lookup. toJson writes
 * all three fields every time.
 */
package com.meltelin.common.models.cameras

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LocalCameraPingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocalCameraPing>() {
    /**
     * Option indexes 0, 1 and 2 match the when branches below and bits 0, 1 and 2 of the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accepting", "ip", "signatureValid")

    /**
     * One Boolean adapter serves both flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "accepting")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ip")

    @Volatile
    private var constructorRef: Constructor<LocalCameraPing>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LocalCameraPing)"

    override fun fromJson(reader: JsonReader): LocalCameraPing {
        var accepting: Boolean = false
        // ip starts null; if the name never appears, bit 1 stays set and the constructor replaces
        // it with the empty-string default.
        var ip: String? = null
        var signatureValid: Boolean = false
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            val selectName = reader.selectName(options)

            if (selectName != -1) {
                when (selectName) {
                    0 -> {
                        // A JSON null for any of the three fields throws rather than defaulting.
                        val acceptingValue = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accepting", "accepting", reader)
                        accepting = acceptingValue
                        mask = mask and 0xFFFFFFFEL.toInt()
                    }
                    1 -> {
                        val ipValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ip", "ip", reader)
                        ip = ipValue
                        mask = mask and 0xFFFFFFFDL.toInt()
                    }
                    2 -> {
                        val signatureValidValue = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signatureValid", "signatureValid", reader)
                        signatureValid = signatureValidValue
                        mask = mask and 0xFFFFFFFBL.toInt()
                    }
                }
            } else {
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()

        var constructor = constructorRef
        if (constructor == null) {
            LocalCameraPing::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructor = it.also { constructorRef = it } }
        }
        return constructor!!.newInstance(accepting, ip, signatureValid, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: LocalCameraPing?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("accepting")
        booleanAdapter.toJson(writer, value.accepting)
        writer.name("ip")
        stringAdapter.toJson(writer, value.ip)
        writer.name("signatureValid")
        booleanAdapter.toJson(writer, value.signatureValid)
        writer.endObject()
    }
}
