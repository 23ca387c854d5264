/*
 * Converts Building to and from a JSON object keyed buildingId, address, name, floors,
 * organizationId, latitude, longitude and userId. fromJson matches each key to an index, parses
 * the value with one of four shared adapters, and clears that index's bit in a mask. The
 * constructor then fills absent fields from Building's defaults. Required fields reject an
 * explicit null with an error naming both the property and the key. toJson writes all eight keys
 * in a fixed order.
 */
package com.meltelin.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BuildingJsonAdapter(moshi: Moshi) : JsonAdapter<Building>() {
    /**
     * Indices 0 to 7 here drive the when branches and mask bits in fromJson and must stay aligned
     * with them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "buildingId",
        "address",
        "name",
        "floors",
        "organizationId",
        "latitude",
        "longitude",
        "userId")

    /**
     * Shared by id, orgId and userId. It can still return null for a JSON null, which the callers
     * turn into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "address")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "floorIds")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "latitude")

    @Volatile
    private var constructorRef: Constructor<Building>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Building").append(')')
    }

    override fun fromJson(reader: JsonReader): Building {
        // Bits 0 to 7 stand for the eight constructor parameters in declaration order, and a set
        // bit selects the default. With only buildingId and floors present, the mask ends as
        // 0xfffffff6, so address, name and the coordinates become null and orgId and userId take
        // their declared defaults.
        var mask0 = -1
        var id: String? = null
        var address: String? = null
        var name: String? = null
        var floorIds: List<String>? = null
        var orgId: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var userId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An absent buildingId takes the default, but a present null throws, because
                    // only a missing key leaves the bit set.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "buildingId", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // Nullable fields accept an explicit null, which clears the bit and replaces
                    // the default with null.
                    address = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    floorIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "floorIds", "floors", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    orgId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "orgId", "organizationId", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    latitude = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    longitude = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userId", "userId", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // The argument list must follow Building's primary constructor order, then the Int mask
        // and the marker. Locals still null for absent required fields are ignored, because their
        // bits stay set.
        val localConstructor: Constructor<Building> = this.constructorRef ?:
        Building::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, List::class.java, String::class.java,
            Double::class.javaObjectType, Double::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        return localConstructor.newInstance(id, address, name, floorIds, orgId, latitude, longitude, userId, mask0, null)
    }

    /**
     * Whether a null address, name or coordinate is written as null or dropped along with its key
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: Building?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("buildingId")
        stringAdapter.toJson(writer, value.id)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value.address)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("floors")
        listOfStringAdapter.toJson(writer, value.floorIds)
        writer.name("organizationId")
        stringAdapter.toJson(writer, value.orgId)
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value.longitude)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.endObject()
    }
}
