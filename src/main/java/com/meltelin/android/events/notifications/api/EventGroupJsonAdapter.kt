/*
 * Converts EventGroup objects to and from JSON objects keyed cameraId, cameraInfo, eventTimestamps
 * and eventType. Each value is handed to a Moshi adapter obtained once in the constructor. Reading
 * collects the values along with a bitmask of which keys were present. It then builds the
 * EventGroup by reflection through a cached constructor, so absent fields take their Kotlin
 * defaults. Writing emits all four keys in a fixed order.
 */
package com.meltelin.android.events.notifications.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [EventGroup]
 *
 */
class EventGroupJsonAdapter(moshi: Moshi) : JsonAdapter<EventGroup>() {
    /**
     * Filled on the first fromJson call and reused after that. It is volatile so other threads see
     * the stored reference; a race between threads at worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<EventGroup>? = null

    /**
     * The position of each key in this list is the index selectName returns in fromJson: 0 for
     * cameraId through 3 for eventType.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
                "cameraId",
                "cameraInfo",
                "eventTimestamps",
                "eventType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "cameraId")

    private val cameraInfoAdapter: JsonAdapter<CameraInfo> = moshi.adapter(CameraInfo::class.java,
        emptySet(), "cameraInfo")

    private val listOfEventTimestampAdapter: JsonAdapter<List<EventTimestamp>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            EventTimestamp::class.java
        ),
        emptySet(),
        "eventTimestamps"
    )

    private val notificationsTypeAdapter: JsonAdapter<NotificationsType> =
            moshi.adapter(NotificationsType::class.java, emptySet(), "eventType")

    /**
     * Returns "GeneratedJsonAdapter(EventGroup)"; the 32 is only the builder's starting capacity.
     */
    override fun toString(): String {
        return StringBuilder(32)
                .append("GeneratedJsonAdapter(")
                .append("EventGroup")
                .append(')')
                .toString()
    }

    /**
     * Unknown keys are skipped. An explicit JSON null for any known key throws via unexpectedNull,
     * while an absent key is allowed for every field except eventType.
     */
    override fun fromJson(reader: JsonReader): EventGroup {
        var cameraId: String? = null
        var cameraInfo: CameraInfo? = null
        var eventTimestamps: List<EventTimestamp>? = null
        var eventType: NotificationsType? = null
        // A cleared bit marks a value read from JSON; set bits make the constructor use the default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cameraId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cameraId", "cameraId", reader)
                    // Clears bit 0. For example, if only cameraId and eventType appear, mask0 ends
                    // as 0xfffffffe, which leaves bits 1 and 2 set, so cameraInfo and
                    // eventTimestamps get their defaults.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    cameraInfo = cameraInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cameraInfo", "cameraInfo", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    eventTimestamps = listOfEventTimestampAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("eventTimestamps", "eventTimestamps", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                // eventType has no mask bit because it is always passed explicitly and must be
                // present in the JSON.
                3 -> eventType = notificationsTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("eventType", "eventType",
                            reader)
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    // Together, skipName and skipValue discard the unknown key and its whole
                    // value, nested objects included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Looks up the EventGroup constructor that takes the four values, an Int mask and Moshi's
        // marker type, then stores it for later calls.
        val localConstructor: Constructor<EventGroup> = this.constructorRef
            ?: EventGroup::class.java.getDeclaredConstructor(
                String::class.java,
                CameraInfo::class.java,
                List::class.java,
                NotificationsType::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Null locals for absent fields are passed as placeholders, and their set mask bits make
        // the constructor use the defaults instead. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
                 cameraId,
                 cameraInfo,
                 eventTimestamps,
                 eventType ?: throw Util.missingProperty("eventType",
                    "eventType", reader),
                 mask0,
                 null
        )
    }

    /**
     * A null value throws here; all four keys are written even when their values equal the
     * defaults.
     */
    override fun toJson(writer: JsonWriter, value: EventGroup?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("cameraId")
        stringAdapter.toJson(writer,
                value.cameraId)
        writer.name("cameraInfo")
        cameraInfoAdapter.toJson(writer,
            value.cameraInfo)
        writer.name("eventTimestamps")
        listOfEventTimestampAdapter.toJson(writer,
            value.eventTimestamps)
        writer.name("eventType")
        notificationsTypeAdapter.toJson(writer,
                value.eventType)
        writer.endObject()
    }
}
