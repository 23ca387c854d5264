/*
 * Converts AccountData to and from a JSON object with the keys smsEnabled and smsSent, handing
 * each value to an adapter obtained from the Moshi instance. Reading skips unknown keys, records
 * each known key it sees by clearing a bit in a mask, and builds the object through the synthetic
 * defaults constructor, so absent keys take the data class defaults. That constructor is looked up
 * by reflection on the first parse and cached. Writing always passes both properties to their
 * adapters in a fixed order.
 */
package com.meltelin.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AccountDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("smsEnabled", "smsSent")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "smsEnabled")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "smsSent")

    @Volatile
    private var constructorRef: Constructor<AccountData>? = null

    override fun fromJson(reader: JsonReader): AccountData? {
        var smsEnabled: Boolean? = false
        var smsSent: String? = null
        // A set bit tells the defaults constructor to use the default for that parameter
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    smsEnabled = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("smsEnabled",
                        "smsEnabled", reader)
                    // Clears bit 0 so the parsed smsEnabled is used; if only this key is present,
                    // mask0 ends as -2, and smsSent still takes its default null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    smsSent = this.nullableStringAdapter.fromJson(reader)
                    // Clears bit 1; an explicit JSON null is kept as null here rather than
                    // rejected, because smsSent is nullable.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // The volatile field makes the cached constructor visible to other threads; two parses
        // racing on the first call each look it up and store an equivalent constructor.
        val localConstructor = this.constructorRef ?:
        AccountData::class.java.getDeclaredConstructor(Boolean::class.java, String::class.java, Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
            smsEnabled,
            smsSent,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: AccountData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("smsEnabled")
        this.booleanAdapter.toJson(writer, value.smsEnabled)
        writer.name("smsSent")
        this.nullableStringAdapter.toJson(writer, value.smsSent)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("AccountData").append(')') }
}
