/*
 * Reads and writes SpecialAspectRatio as a JSON object with the keys fisheyeMode, height and
 * width. fromJson records which keys appeared in a bit mask and passes that mask to the
 * default-arguments constructor, which is cached after the first reflective lookup. Absent keys
 * therefore fall back to "", -1 and -1. toJson writes all three keys in a fixed order.
 */
package com.meltelin.common.models.cameras

class SpecialAspectRatioJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<SpecialAspectRatio>() {
    private val options = com.squareup.moshi.JsonReader.Options.of(
        "fisheyeMode", "height", "width")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(String::class.java,
        kotlin.collections.emptySet(), "fisheyeMode")
    /**
     * Shared by height and width.
     */
    private val intAdapter: com.squareup.moshi.JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        kotlin.collections.emptySet(), "height")

    /**
     * 40 is the exact length: 21 for the prefix, 18 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SpecialAspectRatio").append(')')
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): SpecialAspectRatio {
        var fisheyeMode: String? = null
        var height = 0
        var width = 0

        reader.beginObject()
        // Each bit still set in mask makes the synthetic constructor use that parameter's default.
        var mask = -1
        // Example: {"height":10,"unit":"px"} skips unit and clears only bit 0x02. Bits 0x01 and
        // 0x04 stay set, which gives fisheyeMode "", height 10 and width -1; the local 0 for width
        // is ignored.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Every key here is non-null, so a JSON null throws instead of falling back to
                    // the default.
                    fisheyeMode = stringAdapter.fromJson(reader) ?:
                            throw com.squareup.moshi.internal.Util.unexpectedNull("fisheyeMode", "fisheyeMode", reader)
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    height = intAdapter.fromJson(reader) ?:
                            throw com.squareup.moshi.internal.Util.unexpectedNull("height", "height", reader)
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    width = intAdapter.fromJson(reader) ?:
                            throw com.squareup.moshi.internal.Util.unexpectedNull("width", "width", reader)
                    mask = mask and 0x04.inv()
                }
            }
        }
        reader.endObject()
        val constructorRef = this.constructorRef ?: SpecialAspectRatio::class.java
            .getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // The trailing null fills the DefaultConstructorMarker slot; only the mask decides which
        // defaults apply.
        return constructorRef.newInstance(fisheyeMode, height, width, mask, null)
    }

    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<SpecialAspectRatio>? = null

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: SpecialAspectRatio?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("fisheyeMode")
        stringAdapter.toJson(writer, value.fisheyeMode)

        writer.name("height")
        intAdapter.toJson(writer, value.height)

        writer.name("width")
        intAdapter.toJson(writer, value.width)

        writer.endObject()
    }
}
