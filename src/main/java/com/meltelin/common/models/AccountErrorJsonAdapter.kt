/*
 * Converts AccountError to and from a JSON object with the keys data, id and message; the nested
 * object goes through the AccountData adapter that Moshi supplies. Reading skips unknown keys,
 * marks each known key seen by clearing a bit in mask0, then calls the cached defaults constructor
 * so unseen fields get their declared defaults. Writing passes all three properties, nulls
 * included, to their adapters in a fixed order.
 */
package com.meltelin.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AccountErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountError>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "id", "message")

    private val nullableAccountDataAdapter: JsonAdapter<AccountData?> =
        moshi.adapter(AccountData::class.java, emptySet(), "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    @Volatile
    private var constructorRef: Constructor<AccountError>? = null

    override fun fromJson(reader: JsonReader): AccountError? {
        var data: AccountData? = null
        var id: String? = null
        var message: String? = null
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
                    data = this.nullableAccountDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // id is the only non-nullable field: an explicit JSON null throws, while a
                    // missing id leaves bit 1 set and so defaults to the empty string.
                    id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    message = this.nullableStringAdapter.fromJson(reader)
                    // Bit 2 belongs to message; a body with only id and message gives mask0 = -1 &
                    // 0xfffffffd & 0xfffffffb = -7, so only data takes its default null.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        val localConstructor = this.constructorRef ?:
        AccountError::class.java.getDeclaredConstructor(AccountData::class.java, String::class.java, String::class.java,
            Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter; mask0 decides for each
        // parameter whether the passed value or the default is used.
        return localConstructor.newInstance(
            data,
            id,
            message,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: AccountError?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.nullableAccountDataAdapter.toJson(writer, value.data)
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("message")
        this.nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("AccountError").append(')') }
}
