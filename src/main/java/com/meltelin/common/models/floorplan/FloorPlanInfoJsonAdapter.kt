/*
 * Converts FloorPlanInfo to and from a JSON object with Moshi, mapping snake_case keys such as
 * "floorplan_id" and "lat_long" onto the class's properties. The delegate adapters are fetched
 * once from the Moshi instance given to the constructor and reused on every call. fromJson reads
 * keys in any order into local nullable slots and builds the object only after the closing brace.
 * toJson writes all eight keys in a fixed order. Only extension and legacy_floorplan may be null
 * or absent; the other six must be present and non-null.
 */
package com.meltelin.common.models.floorplan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class FloorPlanInfoJsonAdapter(moshi: Moshi) : JsonAdapter<FloorPlanInfo>() {

    /**
     * Each name's index in this list is the branch number that fromJson matches on, so 0 is
     * "extension" and 7 is "zoom_info"; reordering the names without renumbering the branches
     * would store values in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("extension", "floorplan_id", "initial_height", "initial_width", "lat_long",
            "legacy_floorplan", "zoom_levels", "zoom_info")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "extension")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "floorPlanId")

    /**
     * Uses the primitive int type, and is shared by initial_height, initial_width and zoom_levels.
     */
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "initialHeight")

    private val boundsAdapter: JsonAdapter<Bounds> =
            moshi.adapter(Bounds::class.java, emptySet(), "bounds")

    /**
     * Uses the boxed Boolean type, so a JSON null or a missing key leaves legacyFloorPlan as null
     * instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "legacyFloorPlan")

    private val zoomInfoAdapter: JsonAdapter<ZoomInfo> =
            moshi.adapter(ZoomInfo::class.java, emptySet(), "zoomInfo")

    override fun toString(): String {
        // The capacity hint matches the result length: "GeneratedJsonAdapter(" is 21 characters,
        // "FloorPlanInfo" is 13 and ")" is 1, giving 35.
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("FloorPlanInfo").append(')')
        }
    }

    /**
     * After the loop, a slot still null means the key never appeared. If a key repeats, the last
     * value read wins.
     */
    override fun fromJson(reader: JsonReader): FloorPlanInfo? {
        var extension: String? = null
        var floorPlanId: String? = null
        var initialHeight: Int? = null
        var initialWidth: Int? = null
        var bounds: Bounds? = null
        var legacyFloorPlan: Boolean? = null
        var zoomLevels: Int? = null
        var zoomInfo: ZoomInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any name not listed.
            when (reader.selectName(options)) {
                0 -> extension = nullableStringAdapter.fromJson(reader)
                // A present but JSON-null value for a required key fails here with unexpectedNull.
                // An absent key is only caught later by missingProperty.
                1 -> floorPlanId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("floorPlanId", "floorplan_id", reader)

                2 -> initialHeight = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("initialHeight", "initial_height", reader)

                3 -> initialWidth = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("initialWidth", "initial_width", reader)

                4 -> bounds = boundsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bounds", "lat_long", reader)

                5 -> legacyFloorPlan = nullableBooleanAdapter.fromJson(reader)
                6 -> zoomLevels = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("zoomLevels", "zoom_levels", reader)

                7 -> zoomInfo = zoomInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("zoomInfo", "zoom_info", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including a nested object or array, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required values are checked in argument order, and the first one missing throws. For
        // example, {"extension":"png"} fails on floorPlanId before any other field is checked.
        return FloorPlanInfo(
                extension = extension,
                floorPlanId = floorPlanId ?: throw Util.missingProperty("floorPlanId", "floorplan_id", reader),
                initialHeight = initialHeight
                        ?: throw Util.missingProperty("initialHeight", "initial_height", reader),
                initialWidth = initialWidth
                        ?: throw Util.missingProperty("initialWidth", "initial_width", reader),
                bounds = bounds ?: throw Util.missingProperty("bounds", "lat_long", reader),
                legacyFloorPlan = legacyFloorPlan,
                zoomLevels = zoomLevels ?: throw Util.missingProperty("zoomLevels", "zoom_levels", reader),
                zoomInfo = zoomInfo ?: throw Util.missingProperty("zoomInfo", "zoom_info", reader)
        )
    }

    /**
     * Keys are written in a fixed order whatever order they were read in. For a null extension or
     * legacyFloorPlan, whether the name and null appear in the output depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: FloorPlanInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("extension")
        nullableStringAdapter.toJson(writer, value.extension)
        writer.name("floorplan_id")
        stringAdapter.toJson(writer, value.floorPlanId)
        writer.name("initial_height")
        intAdapter.toJson(writer, value.initialHeight)
        writer.name("initial_width")
        intAdapter.toJson(writer, value.initialWidth)
        writer.name("lat_long")
        boundsAdapter.toJson(writer, value.bounds)
        writer.name("legacy_floorplan")
        nullableBooleanAdapter.toJson(writer, value.legacyFloorPlan)
        writer.name("zoom_levels")
        intAdapter.toJson(writer, value.zoomLevels)
        writer.name("zoom_info")
        zoomInfoAdapter.toJson(writer, value.zoomInfo)
        writer.endObject()
    }
}
