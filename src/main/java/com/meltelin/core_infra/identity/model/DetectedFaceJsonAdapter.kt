/*
 * Converts DetectedFace to and from JSON objects with Moshi, using one field adapter per value
 * type taken from the Moshi instance at construction. fromJson accepts the fields in any order,
 * matches each name to an index through options, and skips unknown names. It then builds the
 * object through the data class's default-argument constructor, found by reflection and cached in
 * constructorRef. mask tells that constructor which defaulted parameters were absent. toJson
 * writes all five fields in a fixed order and rejects a null value.
 */
package com.meltelin.core_infra.identity.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * @see [DetectedFace]
 */
class DetectedFaceJsonAdapter(moshi: Moshi) : JsonAdapter<DetectedFace>() {

    /**
     * Volatile lets a constructor cached by one thread be seen by others; if two threads race,
     * both just repeat the same reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DetectedFace>? = null

    /**
     * The position of each name is the index selectName returns, so this order must match the when
     * branches 0 to 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "boundingBox", "quality", "level", "imageLocation", "imageUrl"
    )

    /**
     * Int is boxed to Integer because a generic type argument must be an object type.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                Int::class.javaObjectType
            ), emptySet(), "boundingBox"
        )

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "quality")

    /**
     * The same String adapter serves level, imageLocation and imageUrl.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "level")

    override fun toString(): String = "GeneratedJsonAdapter(DetectedFace)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): DetectedFace {
        var boundingBox: List<Int>? = null
        var quality: Float? = null
        var level: String? = null
        var imageLocation: String? = null
        var imageUrl: String? = null
        // Bit 0 stays set while boundingBox is absent, so the constructor falls back to its default
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for boundingBox throws instead of falling back to the
                    // default; only an absent key uses emptyList().
                    boundingBox = listOfIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "boundingBox",
                            "boundingBox",
                            reader
                        )
                    // Clearing bit 0 turns -1 (all bits set) into -2, which tells the constructor
                    // to keep the parsed list.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    quality = floatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "quality",
                            "quality",
                            reader
                        )
                }

                2 -> {
                    level = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "level",
                            "level",
                            reader
                        )
                }

                3 -> {
                    imageLocation = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "imageLocation",
                            "imageLocation",
                            reader
                        )
                }

                4 -> {
                    imageUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "imageUrl",
                            "imageUrl",
                            reader
                        )
                }

                -1 -> {
                    // selectName returns -1 for a name not in options, so the name and its whole
                    // value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }

            }
        }
        reader.endObject()
        // The constructor takes the five properties plus the int mask and a marker parameter,
        // which is always passed as null below.
        val localConstructor: Constructor<DetectedFace> = this.constructorRef
            ?: DetectedFace::class.java.getDeclaredConstructor(
                List::class.java,
                Float::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // With input {"quality":0.9,"level":"high","imageLocation":"a","imageUrl":"b"},
        // boundingBox is null and mask is still -1, so the constructor substitutes emptyList().
        // Any of the four required fields that is missing throws through missingProperty.
        return localConstructor.newInstance(
            boundingBox,
            quality ?: throw Util.missingProperty("quality", "quality", reader),
            level ?: throw Util.missingProperty("level", "level", reader),
            imageLocation ?: throw Util.missingProperty("imageLocation", "imageLocation", reader),
            imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
            mask,
            null
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: DetectedFace?) {
        writer.run {
            // Nullable values must go through a nullSafe() wrapper, which handles null before this
            // method is called.
            if (value == null) throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
            // An empty boundingBox is still written as [], so every output contains all five keys.
            beginObject()
            name("boundingBox")
            listOfIntAdapter.toJson(this, value.boundingBox)
            name("quality")
            floatAdapter.toJson(this, value.quality)
            name("level")
            stringAdapter.toJson(this, value.level)
            name("imageLocation")
            stringAdapter.toJson(this, value.imageLocation)
            name("imageUrl")
            stringAdapter.toJson(this, value.imageUrl)
            endObject()
        }
    }
}
