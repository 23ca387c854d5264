/*
 * Reads and writes LocalCameraAuthResponseModel as a JSON object with a single Long field, now.
 * fromJson records in a bitmask whether now appeared and builds the model through Kotlin's
 * synthetic default-argument constructor, which is looked up by reflection once and then cached.
 * toJson always writes now.
 */
package com.meltelin.common.models.cameras

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LocalCameraAuthResponseModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocalCameraAuthResponseModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("now")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "now")

    @Volatile
    private var constructorRef: Constructor<LocalCameraAuthResponseModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LocalCameraAuthResponseModel)"

    override fun fromJson(reader: JsonReader): LocalCameraAuthResponseModel {
        var now: Long = 0L
        // Bit 0 stays set while now is absent, which tells the synthetic constructor to use now's
        // declared default instead of the 0L placeholder; reading now clears it, so -1 becomes -2.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            val selectName = reader.selectName(options)

            if (selectName != -1) {
                if (selectName != 0) {
                    continue
                }
                // A JSON null for now is rejected rather than falling back to the default.
                val nowValue = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("now", "now", reader)
                now = nowValue
                mask = mask and 0xFFFFFFFE.toInt()
            } else {
                // Unknown names are skipped with their values, so extra fields are ignored.
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()

        var constructor = constructorRef
        if (constructor == null) {
            LocalCameraAuthResponseModel::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructor = it; constructorRef = it }
        }
        return constructor!!.newInstance(now, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: LocalCameraAuthResponseModel?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("now")
        longAdapter.toJson(writer, value.now)
        writer.endObject()
    }
}
