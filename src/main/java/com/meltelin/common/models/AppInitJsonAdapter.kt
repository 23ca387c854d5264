/*
 * Converts the AppInit model to and from a JSON object with eleven array-valued keys, one per list
 * property. The constructor resolves one list adapter per key from the supplied Moshi instance.
 * fromJson walks the object, matches each key to an index in the options table, and hands the
 * value to that key's adapter. It also records in a bitmask which keys it has seen. The collected
 * lists and the mask go to a reflective AppInit constructor that is looked up once and cached, and
 * toJson writes every property back under the same names in a fixed order.
 */
package com.meltelin.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.models.cameras.CameraStatus
import com.meltelin.common.models.cameras.Capabilities
import com.meltelin.common.models.cameras.Model
import com.meltelin.common.models.organization.Organization
import com.meltelin.common.models.organization.OrganizationFeature
import java.lang.reflect.Constructor

/**
 * Every delegate adapter is resolved in the constructor, so if Moshi has no adapter for one of the
 * element types, the failure happens when this adapter is built, not on the first read.
 */
internal class AppInitJsonAdapter(moshi: Moshi) : JsonAdapter<AppInit>() {

    @Volatile
    private var constructorRef: Constructor<AppInit>? = null

    /**
     * A key's position in this list is the index selectName returns, so the when branches 0 to 10
     * in fromJson depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cameras", "cameraStatus", "cameraGroups", "capabilities", "buildings", "floorPlans", "floors", "organizations", "organizationFeatures", "users", "models")

    /**
     * The trailing string is the property name Moshi puts in error messages; the empty set means
     * no qualifier annotations.
     */
    private val listOfCameraAdapter: JsonAdapter<List<Camera>> = moshi.adapter<List<Camera>>(Types.newParameterizedType(List::class.java, Camera::class.java),
            emptySet(), "cameras")

    private val listOfCameraStatusAdapter: JsonAdapter<List<CameraStatus>> = moshi.adapter<List<CameraStatus>>(Types.newParameterizedType(List::class.java, CameraStatus::class.java),
            emptySet(), "cameraStatus")

    private val listOfCameraGroupAdapter: JsonAdapter<List<CameraGroup>> = moshi.adapter<List<CameraGroup>>(Types.newParameterizedType(List::class.java, CameraGroup::class.java),
            emptySet(), "cameraGroups")

    private val listOfCapabilitiesAdapter: JsonAdapter<List<Capabilities>> = moshi.adapter<List<Capabilities>>(Types.newParameterizedType(List::class.java, Capabilities::class.java),
            emptySet(), "capabilities")

    private val listOfBuildingAdapter: JsonAdapter<List<Building>> = moshi.adapter<List<Building>>(Types.newParameterizedType(List::class.java, Building::class.java),
            emptySet(), "buildings")

    private val listOfFloorPlanAdapter: JsonAdapter<List<FloorPlan>> = moshi.adapter<List<FloorPlan>>(Types.newParameterizedType(List::class.java, FloorPlan::class.java),
            emptySet(), "floorPlans")

    private val listOfFloorAdapter: JsonAdapter<List<Floor>> = moshi.adapter<List<Floor>>(Types.newParameterizedType(List::class.java, Floor::class.java),
            emptySet(), "floors")

    private val listOfOrganizationAdapter: JsonAdapter<List<Organization>> = moshi.adapter<List<Organization>>(Types.newParameterizedType(List::class.java, Organization::class.java),
            emptySet(), "organizations")

    private val listOfOrganizationFeatureAdapter: JsonAdapter<List<OrganizationFeature>> = moshi.adapter<List<OrganizationFeature>>(Types.newParameterizedType(List::class.java, OrganizationFeature::class.java),
            emptySet(), "organizationFeatures")

    private val listOfUserAdapter: JsonAdapter<List<User>> = moshi.adapter<List<User>>(Types.newParameterizedType(List::class.java, User::class.java),
            emptySet(), "users")

    private val listOfModelAdapter: JsonAdapter<List<Model>> = moshi.adapter<List<Model>>(Types.newParameterizedType(List::class.java, Model::class.java),
            emptySet(), "models")

    override fun fromJson(reader: JsonReader): AppInit {
        // Each list starts null and stays null unless its key appears, and this null means "use
        // the default", not a JSON null, which is rejected below.
        var cameras: List<Camera>? = null
        var cameraStatus: List<CameraStatus>? = null
        var cameraGroups: List<CameraGroup>? = null
        var capabilities: List<Capabilities>? = null
        var buildings: List<Building>? = null
        var floorPlans: List<FloorPlan>? = null
        var floors: List<Floor>? = null
        var organizations: List<Organization>? = null
        var organizationFeatures: List<OrganizationFeature>? = null
        var users: List<User>? = null
        var models: List<Model>? = null
        // All 32 bits start set, and reading a key clears its own bit (bit n for options index n).
        // For example, an object holding only cameras and users clears bits 0 and 9, giving
        // 0xFFFFFDFE, and the other nine lists come from defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, it is read twice, and the later value overwrites the
            // earlier.
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null for a list throws a JsonDataException naming the
                    // property and JSON path; only an absent key falls back to a default.
                    cameras = this.listOfCameraAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cameras", "cameras", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    cameraStatus = this.listOfCameraStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cameraStatus", "cameraStatus", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    cameraGroups = this.listOfCameraGroupAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cameraGroups", "cameraGroups", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    capabilities = this.listOfCapabilitiesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("capabilities", "capabilities", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    buildings = this.listOfBuildingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buildings", "buildings", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    floorPlans = this.listOfFloorPlanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("floorPlans", "floorPlans", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    floors = this.listOfFloorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("floors", "floors", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    organizations = this.listOfOrganizationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("organizations", "organizations", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    organizationFeatures = this.listOfOrganizationFeatureAdapter.fromJson(reader) ?: throw Util.unexpectedNull("organizationFeatures", "organizationFeatures", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    users = this.listOfUserAdapter.fromJson(reader) ?: throw Util.unexpectedNull("users", "users", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    models = this.listOfModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("models", "models", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                -1 -> {
                    // For an unknown key (index -1), the name and its whole value, however nested,
                    // are consumed, so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // This is reached only after hasNext reports no more keys, so the reader is at the closing
        // brace.
        reader.endObject()
        // Synthetic defaults constructor: fields whose mask bit is still set get their default value
        val localConstructor: Constructor<AppInit> = this.constructorRef ?: AppInit::class.java.getDeclaredConstructor(
                List::class.java, List::class.java, List::class.java, List::class.java, List::class.java, List::class.java,
                List::class.java, List::class.java, List::class.java, List::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the marker parameter, and the lists that are still null are
        // replaced wherever mask0 keeps their bit set.
        return localConstructor.newInstance(
                cameras,
                cameraStatus,
                cameraGroups,
                capabilities,
                buildings,
                floorPlans,
                floors,
                organizations,
                organizationFeatures,
                users,
                models,
                mask0,
                null)
    }

    override fun toJson(writer: JsonWriter, value: AppInit?) {
        // Null is refused rather than written as JSON null, so nullable call sites need the
        // wrapped adapter.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on every call, in options order, by the same adapter that reads it,
        // so reading the output back clears all eleven mask bits.
        writer.beginObject()
        writer.name("cameras")
        this.listOfCameraAdapter.toJson(writer, value.cameras)
        writer.name("cameraStatus")
        this.listOfCameraStatusAdapter.toJson(writer, value.cameraStatus)
        writer.name("cameraGroups")
        this.listOfCameraGroupAdapter.toJson(writer, value.cameraGroups)
        writer.name("capabilities")
        this.listOfCapabilitiesAdapter.toJson(writer, value.capabilities)
        writer.name("buildings")
        this.listOfBuildingAdapter.toJson(writer, value.buildings)
        writer.name("floorPlans")
        this.listOfFloorPlanAdapter.toJson(writer, value.floorPlans)
        writer.name("floors")
        this.listOfFloorAdapter.toJson(writer, value.floors)
        writer.name("organizations")
        this.listOfOrganizationAdapter.toJson(writer, value.organizations)
        writer.name("organizationFeatures")
        this.listOfOrganizationFeatureAdapter.toJson(writer, value.organizationFeatures)
        writer.name("users")
        this.listOfUserAdapter.toJson(writer, value.users)
        writer.name("models")
        this.listOfModelAdapter.toJson(writer, value.models)
        writer.endObject()
    }

    override fun toString(): String {
        // A capacity of 29 is exactly the result's length: 21 characters for the prefix with its
        // parenthesis, 7 for the type name and 1 for the closing parenthesis.
        return StringBuilder(29).run {
            append("GeneratedJsonAdapter(")
            append("AppInit")
            append(')')
            toString()
        }
    }
}
