/*
 * Converts LanAuthToken to and from a JSON object holding cameraId, lanServerAuth and localUrl,
 * all strings read and written through one shared string adapter. fromJson clears a mask bit for
 * each key it finds and passes the mask to the default-arguments constructor, so any missing key
 * takes LanAuthToken's declared default. The constructor is looked up by reflection on first use
 * and reused after that. toJson writes every key, in the same order as options.
 */
package com.meltelin.common.models.cameras

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "ConstructorParameterNaming", "PropertyName", "MagicNumber", "UNCHECKED_CAST")
internal class LanAuthTokenJsonAdapter(moshi: Moshi): JsonAdapter<LanAuthToken>() {
    /**
     * selectName returns 0, 1 or 2 by position here, matching the when branches below; -1 means no
     * key matched.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cameraId", "lanServerAuth",
            "localUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "cameraId")

    /**
     * Set once after the first lookup; volatile makes the cached value visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<LanAuthToken>? = null

    /**
     * 34 is the exact length: 21 + 12 + 1 characters.
     */
    public override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("LanAuthToken").append(')') }

    public override fun fromJson(reader: JsonReader): LanAuthToken {
        var cameraId: String? = null
        var lanServerAuth: String? = null
        var localUrl: String? = null
        // For example, an object holding only localUrl leaves mask0 at 0xfffffffb, so cameraId and
        // lanServerAuth take their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null is an error, unlike an absent key, which falls back to the
                    // default.
                    cameraId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cameraId", "cameraId", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    lanServerAuth = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lanServerAuth", "lanServerAuth", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    localUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("localUrl", "localUrl", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // The synthetic default-args constructor fills in fields whose mask bit is still set
        @Suppress("DEPRECATION_ERROR")
        val localConstructor: Constructor<LanAuthToken> = this.constructorRef ?:
                LanAuthToken::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
        // The argument order must match the getDeclaredConstructor types: three strings, then the
        // int mask, then the null marker.
        return localConstructor.newInstance(
            cameraId,
            lanServerAuth,
            localUrl,
            mask0,
            null
        )
    }

    public override fun toJson(writer: JsonWriter, value: LanAuthToken?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("cameraId")
        stringAdapter.toJson(writer, value.cameraId)
        writer.name("lanServerAuth")
        stringAdapter.toJson(writer, value.lanServerAuth)
        writer.name("localUrl")
        stringAdapter.toJson(writer, value.localUrl)
        writer.endObject()
    }
}
