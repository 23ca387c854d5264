/*
 * Converts Camera objects to and from JSON objects with Moshi, using one delegate adapter for each
 * value type. fromJson walks the object's keys once and matches each key against options by its
 * index. It stores each value in a local variable and clears a matching bit in an int mask. It
 * then builds the Camera reflectively through its default-argument constructor, so any key left
 * out falls back to Camera's declared default. toJson writes the keys in the same order as
 * options, and the only state kept between calls is the constructor found on the first decode.
 */
package com.meltelin.common.models.cameras

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.meltelin.common.AppState
import java.lang.reflect.Constructor

/**
 * Needs a Moshi instance that can supply adapters for String, Int, Boolean and Location. Every
 * delegate adapter is fetched once here and reused on every call.
 */
class CameraJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Camera>() {
    @Volatile
    private var constructorRef: Constructor<Camera>? = null

    /**
     * The position of each name is what selectName returns, and it is also the case number in
     * fromJson and the mask bit that case clears. Adding, removing or reordering a name therefore
     * means changing all three, plus the order of the newInstance arguments. Some JSON names
     * differ from the Kotlin names: organizationId feeds orgId, liveAudioCapable feeds
     * hasLiveAudio and timezone feeds timezoneString.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cameraId",
        "codec", "floorId", "hasAudio", "liveAudioCapable", "hasTimelapse", "hasVStreamSD",
        "hasVStreamHD", "hasVHistory", "mp4sockVersion", "ipv4Address", "ipv4Public", "isLocal",
        "lanServerEnabled", "localHDCapable", "location", "lowLatency", "modelNum", "name",
        "organizationId", "serialNumber", "timezone", "version", "videoFramerate", "releaseChannel")

    /**
     * The last argument of each moshi.adapter call is a property name passed through to Moshi. The
     * adapter chosen depends on the type and the empty annotation set. This String adapter is the
     * non-null one, so the branches that use it check for null themselves.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "codecInt")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "floorId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "hasAudio")

    /**
     * javaObjectType asks for the boxed Boolean, so a JSON null can travel through to a nullable
     * constructor parameter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "_hasLiveAudio")

    /**
     * The Int counterpart of the boxed Boolean adapter, used for mp4sockVersion and
     * videoFramerate.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "_mp4sockVersion")

    private val nullableLocationAdapter: JsonAdapter<Location?> = moshi.adapter(Location::class.java, emptySet(), "_location")

    /**
     * Reads one JSON object into a Camera. Keys may arrive in any order; a repeated key overwrites
     * the earlier value, and unknown keys are skipped. An explicit null for cameraId, codec,
     * hasAudio, ipv4Public, isLocal, lanServerEnabled, modelNum or organizationId throws. An
     * absent key does not throw; its bit stays set and the constructor applies Camera's default.
     */
    override fun fromJson(reader: JsonReader): Camera? {
        var id: String? = null
        // Starts at 0 rather than null because the constructor takes a primitive int here, and
        // reflection rejects null for a primitive even when the mask tells the constructor to
        // ignore that value. hasAudio, isLocal, lanServerEnabled and modelNum start non-null for
        // the same reason.
        var codecInt: Int? = 0
        var floorId: String? = null
        var hasAudio: Boolean? = false
        var hasLiveAudio: Boolean? = null
        var hasTimelapse: Boolean? = null
        var hasVStreamSD: Boolean? = null
        var hasVStreamHD: Boolean? = null
        var hasVHistory: Boolean? = null
        var mp4sockVersion: Int? = null
        var ipv4Address: String? = null
        var ipv4Public: String? = null
        var isLocal: Boolean? = false
        var lanServerEnabled: Boolean? = false
        var localHDCapable: Boolean? = null
        var location: Location? = null
        var lowLatency: Boolean? = null
        var modelNum: Int? = 0
        var name: String? = null
        var orgId: String? = null
        var serialNumber: String? = null
        var timezoneString: String? = null
        var version: String? = null
        var videoFramerate: Int? = null
        var releaseChannel: String? = null
        // All 32 bits start set, which means every parameter uses its default, and each key that
        // is read clears its own bit. Example: an object holding only cameraId and codec clears
        // bits 0 and 1, leaving 0xfffffffc, which is -4.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the position of the name in options, or -1 when the name is not
            // listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its whole value, including any nested object or array,
                    // must be consumed, or the next hasNext or selectName would read out of step.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        // unexpectedNull builds a JsonDataException that names both the property
                        // and the JSON key, along with the reader's current path.
                        throw Util.unexpectedNull("id", "cameraId", reader)
                    }
                    // 0xfffffffe clears bit 0, and case n clears bit n. For example, codec clears
                    // bit 1 with 0xfffffffd and releaseChannel clears bit 24 with 0xfeffffff.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    codecInt = intAdapter.fromJson(reader)
                    if (codecInt == null) {
                        throw Util.unexpectedNull("codecInt", "codec", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // floorId may be null, but its bit is still cleared, so an explicit JSON null
                    // is passed on rather than replaced by the default.
                    floorId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    hasAudio = booleanAdapter.fromJson(reader)
                    if (hasAudio == null) {
                        throw Util.unexpectedNull("hasAudio", "hasAudio", reader)
                    }
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    hasLiveAudio = nullableBooleanAdapter.fromJson(reader)
                    // null value is actually acceptable property
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    hasTimelapse = nullableBooleanAdapter.fromJson(reader)
                    // null value is actually acceptable property
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    hasVStreamSD = nullableBooleanAdapter.fromJson(reader)
                    // null value is actually acceptable property
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    hasVStreamHD = nullableBooleanAdapter.fromJson(reader)
                    // null value is actually acceptable property
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    hasVHistory = nullableBooleanAdapter.fromJson(reader)
                    // null value is actually acceptable property
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    mp4sockVersion = nullableIntAdapter.fromJson(reader)
                    // null value is actually acceptable property
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    ipv4Address = nullableStringAdapter.fromJson(reader)
                    // null value is actually acceptable property
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    // Unlike ipv4Address, this key uses the non-null adapter, so a null here fails
                    // the whole decode.
                    ipv4Public = stringAdapter.fromJson(reader)
                    if (ipv4Public == null) {
                        throw Util.unexpectedNull("ipv4Public", "ipv4Public", reader)
                    }
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    isLocal = booleanAdapter.fromJson(reader)
                    if (isLocal == null) {
                        throw Util.unexpectedNull("isLocal", "isLocal", reader)
                    }
                    mask = mask and 0xffffefff.toInt()
                }
                13 -> {
                    lanServerEnabled = booleanAdapter.fromJson(reader)
                    if (lanServerEnabled == null) {
                        throw Util.unexpectedNull("lanServerEnabled", "lanServerEnabled", reader)
                    }
                    mask = mask and 0xffffdfff.toInt()
                }
                14 -> {
                    localHDCapable = nullableBooleanAdapter.fromJson(reader)
                    // null value is actually acceptable property
                    mask = mask and 0xffffbfff.toInt()
                }
                15 -> {
                    // The nested object is decoded by the Location adapter from the same reader,
                    // which has to leave the reader just past that object.
                    location = nullableLocationAdapter.fromJson(reader)
                    // null value is actually acceptable property
                    mask = mask and 0xffff7fff.toInt()
                }
                16 -> {
                    lowLatency = nullableBooleanAdapter.fromJson(reader)
                    // null value is actually acceptable property
                    mask = mask and 0xfffeffff.toInt()
                }
                17 -> {
                    modelNum = intAdapter.fromJson(reader)
                    if (modelNum == null) {
                        throw Util.unexpectedNull("modelNum", "modelNum", reader)
                    }
                    mask = mask and 0xfffdffff.toInt()
                }
                18 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // null value is actually acceptable property
                    mask = mask and 0xfffbffff.toInt()
                }
                19 -> {
                    orgId = stringAdapter.fromJson(reader)
                    if (orgId == null) {
                        throw Util.unexpectedNull("orgId", "organizationId", reader)
                    }
                    mask = mask and 0xfff7ffff.toInt()
                }
                20 -> {
                    serialNumber = nullableStringAdapter.fromJson(reader)
                    // null value is actually acceptable property
                    mask = mask and 0xffefffff.toInt()
                }
                21 -> {
                    timezoneString = nullableStringAdapter.fromJson(reader)
                    // null value is actually acceptable property
                    mask = mask and 0xffdfffff.toInt()
                }
                22 -> {
                    version = nullableStringAdapter.fromJson(reader)
                    // null value is actually acceptable property
                    mask = mask and 0xffbfffff.toInt()
                }
                23 -> {
                    videoFramerate = nullableIntAdapter.fromJson(reader)
                    // null value is actually acceptable property
                    mask = mask and 0xff7fffff.toInt()
                }
                24 -> {
                    releaseChannel = nullableStringAdapter.fromJson(reader)
                    // null value is actually acceptable property
                    mask = mask and 0xfeffffff.toInt()
                }
            }
        }
        // endObject succeeds here because the loop has consumed every name and value.
        reader.endObject()
        // Reading the volatile field once into a local makes the null check and the later use see
        // the same value.
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // These parameter types must match Camera's default-argument constructor exactly.
            // Int::class.java and javaPrimitiveType pick primitive slots, while javaObjectType
            // picks boxed ones. After the 25 JSON-backed parameters come a String, an AppState,
            // the Int mask and the marker class that singles out this constructor.
            localConstructor = Camera::class.java.getDeclaredConstructor(
                String::class.java, Int::class.java, String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType,
                Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType,
                Location::class.java, Boolean::class.javaObjectType, Int::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaObjectType, String::class.java, String::class.java, AppState::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = localConstructor
        }
        // Arguments follow the constructor's parameter order. The two nulls after releaseChannel
        // fill the String and AppState parameters, and because bits 25 and 26 are never cleared,
        // those two take Camera's defaults. The final null is the marker argument.
        return localConstructor.newInstance(id, codecInt, floorId, hasAudio, hasLiveAudio,
            hasTimelapse, hasVStreamSD, hasVStreamHD, hasVHistory, mp4sockVersion, ipv4Address, ipv4Public, isLocal,
            lanServerEnabled, localHDCapable, location, lowLatency, modelNum, name, orgId, serialNumber, timezoneString,
            version, videoFramerate, releaseChannel, null, null, mask, null)
    }

    /**
     * Writes all 25 keys in options order, taking the optional values from the underscore-prefixed
     * properties. Whether a null property writes a JSON null or drops its key depends on the
     * writer's serializeNulls setting. The String and AppState parameters have no key, so a round
     * trip through fromJson gives them Camera's defaults again.
     */
    override fun toJson(writer: JsonWriter, value: Camera?) {
        if (value == null) {
            // A null Camera is refused here, and the nullSafe() wrapper is what writes a JSON null
            // instead.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cameraId")
        stringAdapter.toJson(writer, value.id)
        writer.name("codec")
        intAdapter.toJson(writer, value.codecInt)
        writer.name("floorId")
        nullableStringAdapter.toJson(writer, value.floorId)
        writer.name("hasAudio")
        booleanAdapter.toJson(writer, value.hasAudio)
        writer.name("liveAudioCapable")
        nullableBooleanAdapter.toJson(writer, value._hasLiveAudio)
        writer.name("hasTimelapse")
        nullableBooleanAdapter.toJson(writer, value._hasTimelapse)
        writer.name("hasVStreamSD")
        nullableBooleanAdapter.toJson(writer, value._hasVStreamSD)
        writer.name("hasVStreamHD")
        nullableBooleanAdapter.toJson(writer, value._hasVStreamHD)
        writer.name("hasVHistory")
        nullableBooleanAdapter.toJson(writer, value._hasVHistory)
        writer.name("mp4sockVersion")
        nullableIntAdapter.toJson(writer, value._mp4sockVersion)
        writer.name("ipv4Address")
        nullableStringAdapter.toJson(writer, value._ipv4Address)
        writer.name("ipv4Public")
        stringAdapter.toJson(writer, value.ipv4Public)
        writer.name("isLocal")
        booleanAdapter.toJson(writer, value.isLocal)
        writer.name("lanServerEnabled")
        booleanAdapter.toJson(writer, value.lanServerEnabled)
        writer.name("localHDCapable")
        nullableBooleanAdapter.toJson(writer, value._localHDCapable)
        writer.name("location")
        nullableLocationAdapter.toJson(writer, value._location)
        writer.name("lowLatency")
        nullableBooleanAdapter.toJson(writer, value._lowLatency)
        writer.name("modelNum")
        intAdapter.toJson(writer, value.modelNum)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("organizationId")
        stringAdapter.toJson(writer, value.orgId)
        writer.name("serialNumber")
        nullableStringAdapter.toJson(writer, value._serialNumber)
        writer.name("timezone")
        nullableStringAdapter.toJson(writer, value._timezoneString)
        writer.name("version")
        nullableStringAdapter.toJson(writer, value._version)
        writer.name("videoFramerate")
        nullableIntAdapter.toJson(writer, value._videoFramerate)
        writer.name("releaseChannel")
        nullableStringAdapter.toJson(writer, value._releaseChannel)
        writer.endObject()
    }

    /**
     * Returns a fixed label that names the target type.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Camera)"
    }

}
