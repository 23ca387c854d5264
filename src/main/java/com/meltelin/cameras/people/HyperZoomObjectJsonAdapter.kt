/*
 * Converts a HyperZoomObject to and from a JSON object with the keys boundingBoxes, confidences,
 * imgDimensions, location and timeSec. Each value goes through a Moshi adapter that is fetched
 * once when this adapter is built. Reading gathers the fields into locals and records in a bitmask
 * which keys appeared. It then builds the object through a constructor found by reflection and
 * cached in a volatile field. Writing emits all five keys in a fixed order.
 */
package com.meltelin.cameras.people

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HyperZoomObjectJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HyperZoomObject>() {
    /**
     * The position of each key here is the index selectName returns, so the when branches in
     * fromJson depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "boundingBoxes", "confidences", "imgDimensions", "location", "timeSec")

    private val boundingBoxesAdapter: JsonAdapter<BoundingBoxes> =
        moshi.adapter(BoundingBoxes::class.java, emptySet(), "boundingBoxes")

    private val confidencesAdapter: JsonAdapter<Confidences> =
        moshi.adapter(Confidences::class.java, emptySet(), "confidences")

    /**
     * Int::class.javaObjectType gives java.lang.Integer, because a List type argument cannot be a
     * primitive.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(), "imgDimensions")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "location")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "timeSec")

    @Volatile
    private var constructorRef: Constructor<HyperZoomObject>? = null

    override fun toString(): String = "GeneratedJsonAdapter(HyperZoomObject)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): HyperZoomObject {
        var boundingBoxes: BoundingBoxes? = null
        var confidences: Confidences? = null
        var imgDimensions: List<Int>? = null
        var location: String? = null
        // Placeholder so a primitive long can still be passed to the constructor when timeSec is
        // missing; while bit 4 stays set, the constructor uses the default instead.
        var timeSec: Long? = 0L
        // All bits set means every parameter takes its default, and each key read clears its own
        // bit (boundingBoxes bit 0 through timeSec bit 4). Example: JSON with only boundingBoxes
        // and timeSec ends at 0xFFFFFFEE, so confidences, imgDimensions and location fall back to
        // their defaults.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    boundingBoxes = boundingBoxesAdapter.fromJson(reader)
                    if (boundingBoxes == null) {
                        // A key that is present with a null value throws a JsonDataException
                        // naming the field and the reader's path, rather than falling back to a
                        // default.
                        throw Util.unexpectedNull("boundingBoxes", "boundingBoxes", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    confidences = confidencesAdapter.fromJson(reader)
                    if (confidences == null) {
                        throw Util.unexpectedNull("confidences", "confidences", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    imgDimensions = listOfIntAdapter.fromJson(reader)
                    if (imgDimensions == null) {
                        throw Util.unexpectedNull("imgDimensions", "imgDimensions", reader)
                    }
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    location = stringAdapter.fromJson(reader)
                    if (location == null) {
                        throw Util.unexpectedNull("location", "location", reader)
                    }
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    timeSec = longAdapter.fromJson(reader)
                    if (timeSec == null) {
                        throw Util.unexpectedNull("timeSec", "timeSec", reader)
                    }
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown keys are consumed, name and value together, so the loop stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The volatile field is read once into a local, so the reflective lookup below runs only
        // while no constructor is cached yet.
        val localConstructor: Constructor<HyperZoomObject>? = this.constructorRef
        val constructorRef =
            localConstructor
                ?: HyperZoomObject::class.java.getDeclaredConstructor(BoundingBoxes::class.java,
                Confidences::class.java, List::class.java, String::class.java, Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return constructorRef.newInstance(
            boundingBoxes,
            confidences,
            imgDimensions,
            location,
            timeSec,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: HyperZoomObject?) {
        // This adapter cannot write a null HyperZoomObject; callers must wrap it with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including ones that were defaulted on read, so feeding the output
        // back to fromJson clears all five mask bits.
        writer.beginObject()
        writer.name("boundingBoxes")
        boundingBoxesAdapter.toJson(writer, value.boundingBoxes)

        writer.name("confidences")
        confidencesAdapter.toJson(writer, value.confidences)

        writer.name("imgDimensions")
        listOfIntAdapter.toJson(writer, value.imgDimensions)

        writer.name("location")
        stringAdapter.toJson(writer, value.location)

        writer.name("timeSec")
        longAdapter.toJson(writer, value.timeSec)
        writer.endObject()
    }
}
