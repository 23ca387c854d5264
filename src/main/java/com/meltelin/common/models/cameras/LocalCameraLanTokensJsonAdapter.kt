/*
 * Converts LocalCameraLanTokens to and from a JSON object whose one field, lanAuthTokens, is a
 * list handled by Moshi's adapter for List<LanAuthToken>. fromJson collects the list and a
 * presence bitmask, then calls the class's synthetic default-argument constructor, which is found
 * by reflection on first use and cached in a volatile field.
 */
package com.meltelin.common.models.cameras

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LocalCameraLanTokensJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocalCameraLanTokens>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lanAuthTokens")

    private val listOfLanAuthTokenAdapter: JsonAdapter<List<LanAuthToken>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            LanAuthToken::class.java), emptySet(), "lanAuthTokens")

    @Volatile
    private var constructorRef: Constructor<LocalCameraLanTokens>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LocalCameraLanTokens)"

    override fun fromJson(reader: JsonReader): LocalCameraLanTokens {
        var lanAuthTokens: List<LanAuthToken>? = null
        // While bit 0 is set, the constructor substitutes the default empty list for the null
        // placeholder, so {} yields no tokens; a present field clears the bit and makes the mask
        // -2.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            val selectName = reader.selectName(options)
            if (selectName != -1) {
                if (selectName != 0) {
                    continue
                }
                // An explicit null list throws instead of defaulting to empty.
                val lanAuthTokensValue = listOfLanAuthTokenAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lanAuthTokens", "lanAuthTokens", reader)
                lanAuthTokens = lanAuthTokensValue
                mask = mask and 0xFFFFFFFEL.toInt()
            } else {
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()

        // Concurrent first calls may each look up the constructor; both store an equivalent
        // object, so the cache only saves repeated reflection.
        var constructor = constructorRef
        if (constructor == null) {
            LocalCameraLanTokens::class.java.getDeclaredConstructor(
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
                constructor = it
                constructorRef = it
            }
        }
        return constructor!!.newInstance(lanAuthTokens, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: LocalCameraLanTokens?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("lanAuthTokens")
        this.listOfLanAuthTokenAdapter.toJson(writer, value.lanAuthTokens)
        writer.endObject()
    }
}
