/*
 * Reads and writes Bounds as a JSON object with the optional number fields east, north, south and
 * west, using one shared nullable Double adapter. fromJson collects whichever keys appear and
 * tracks the absent ones in a bit mask. It then builds the object through Bounds's defaults-aware
 * constructor, which it finds by reflection once and caches. toJson writes all four keys in a
 * fixed order.
 */
package com.meltelin.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BoundsJsonAdapter(moshi: Moshi) : JsonAdapter<Bounds>() {
    /**
     * The index of each name is both the branch number fromJson matches on and the mask bit it
     * clears, so reordering this list means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "east",
        "north",
        "south",
        "west")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "east")

    @Volatile
    private var constructorRef: Constructor<Bounds>? = null

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Bounds").append(')')
    }

    override fun fromJson(reader: JsonReader): Bounds {
        // A set bit means the matching constructor parameter takes its declared default, and -1
        // starts all four as absent. For {"east":1.0,"west":2.0}, bits 0 and 3 are cleared,
        // leaving 0xfffffff6, so north and south get defaults.
        var mask0 = -1
        var east: Double? = null
        var north: Double? = null
        var south: Double? = null
        var west: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so the constructor receives null
                    // instead of the default; a repeated key overwrites the earlier value.
                    east = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    north = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    south = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    west = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // The constructor with the extra Int mask and marker parameters applies defaults for set
        // bits, and the marker is passed as null. Concurrent first calls may each look it up
        // before one is cached.
        val localConstructor: Constructor<Bounds> = this.constructorRef ?:
        Bounds::class.java.getDeclaredConstructor(Double::class.javaObjectType,
            Double::class.javaObjectType, Double::class.javaObjectType,
            Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        return localConstructor.newInstance(east, north, south, west, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: Bounds?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("east")
        nullableDoubleAdapter.toJson(writer, value.east)
        writer.name("north")
        nullableDoubleAdapter.toJson(writer, value.north)
        writer.name("south")
        nullableDoubleAdapter.toJson(writer, value.south)
        writer.name("west")
        nullableDoubleAdapter.toJson(writer, value.west)
        writer.endObject()
    }
}
