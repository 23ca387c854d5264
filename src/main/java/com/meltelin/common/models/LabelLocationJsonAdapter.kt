/*
 * Converts LabelLocation to and from a JSON object with keys lat and lng, letting an absent key
 * fall back to its constructor default. fromJson records which keys appeared in a bitmask and
 * passes it to Kotlin's default-arguments constructor, which it looks up by reflection on first
 * use and caches for later calls.
 */
package com.meltelin.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LabelLocationJsonAdapter(moshi: Moshi) : JsonAdapter<LabelLocation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "latitude")

    /**
     * Volatile makes a constructor cached by one thread visible to others; if two threads race,
     * each simply looks it up once.
     */
    @Volatile
    private var constructorRef: Constructor<LabelLocation>? = null

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("LabelLocation").append(')') }

    override fun fromJson(reader: JsonReader): LabelLocation? {
        var latitude: Double? = 0.0
        var longitude: Double? = 0.0
        // Each set bit tells the defaults constructor to ignore the passed value and use the
        // default, so -1 starts with every parameter defaulted.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    latitude = doubleAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("latitude", "lat", reader)
                    // Clearing bit 0 marks latitude as supplied; if only "lat" appears, mask0 ends
                    // as -2, bit 1 stays set and longitude becomes 0.0.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    longitude = doubleAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("longitude", "lng", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Look up the defaults constructor once and cache it
        var localConstructorRef = constructorRef
        if (localConstructorRef == null) {
            // The parameters are the two doubles, the int mask and the marker type that separates
            // this constructor from the public one; newInstance passes null for the marker.
            localConstructorRef = LabelLocation::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = localConstructorRef
        }
        val result: LabelLocation = localConstructorRef.newInstance(latitude, longitude, mask0, null)
        return result
    }

    override fun toJson(writer: JsonWriter, value: LabelLocation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lat")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("lng")
        doubleAdapter.toJson(writer, value.longitude)
        writer.endObject()
    }
}
