/*
 * Converts Identity objects to and from JSON through Moshi. At construction a Moshi instance
 * supplies one delegate adapter per field type. fromJson reads the object key by key and clears a
 * bit in a mask for each constructor key it sees. It then builds the Identity through a cached
 * reflective constructor that fills every absent key with its declared default, and sets
 * profileCreated afterwards. toJson writes all thirteen keys in a fixed order.
 */
package com.meltelin.core_infra.identity.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IdentityJsonAdapter(moshi: Moshi) : JsonAdapter<Identity>() {
    /**
     * selectName returns a name's index in this list, so the order here must match the numbered
     * branches in fromJson; a name not listed gives -1 and its value is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "personId",
        "created",
        "identityFaces",
        "isAlert",
        "isHidden",
        "isAutomaticallyFiltered",
        "lastSeenSec",
        "name",
        "profileImage",
        "seenTimes",
        "updated",
        "detectedFace",
        "profileCreated",
    )

    /**
     * personId is read through this non-null String adapter, and fromJson rejects a JSON null for
     * it instead of storing null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "personId"
    )

    /**
     * Shared by the primitive long fields created, lastSeenSec and updated; a JSON null for any of
     * them makes fromJson throw.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "created"
    )

    /**
     * Built from the parameterized type List<IdentityFaces>, so list elements are decoded as
     * IdentityFaces rather than left as raw maps.
     */
    private val nullableListOfIdentityFacesAdapter:
        JsonAdapter<List<IdentityFaces>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, IdentityFaces::class.java),
        emptySet(),
        "identityFaces"
    )

    /**
     * One boxed Boolean adapter serves isAlert, isHidden, isAutomaticallyFiltered and
     * profileCreated, so a JSON null reaches those properties as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "isAlert")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    /**
     * profileImage is typed non-null here, and fromJson throws when its value is JSON null.
     */
    private val profileImageAdapter: JsonAdapter<ProfileImage> = moshi.adapter(
        ProfileImage::class.java,
        emptySet(),
        "profileImage"
    )

    /**
     * Used only for seenTimes; as with the long fields, a JSON null is rejected rather than turned
     * into 0.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "seenTimes"
    )

    private val nullableDetectedFaceAdapter: JsonAdapter<DetectedFace?> = moshi.adapter(
        DetectedFace::class.java,
        emptySet(),
        "detectedFace"
    )

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(")
        append("Identity")
        append(')')
    }

    @Volatile
    private var constructorRef: Constructor<Identity>? = null

    override fun fromJson(reader: JsonReader): Identity {
        // These starting values are placeholders: a parameter whose key never appears keeps its
        // mask bit set, so the constructor uses the class default instead of this 0 or null.
        var personId: String? = null
        var created: Long = 0L
        var identityFaces: List<IdentityFaces>? = null
        var isAlert: Boolean? = null
        var isHidden: Boolean? = null
        var isAutomaticallyFiltered: Boolean? = null
        var lastSeenSec: Long = 0L
        var name: String? = null
        var profileImage: ProfileImage? = null
        var seenTimes: Int = 0
        var updated: Long = 0L
        var detectedFace: DetectedFace? = null
        var profileCreated: Boolean? = null

        // mask0 starts with every bit set (-1), and each constructor key that is read clears its
        // own bit. mask1 only records whether profileCreated was seen.
        var mask0 = -1
        var mask1 = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws through Util.unexpectedNull rather than producing an
                    // Identity with a null id.
                    personId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("personId", "personId", reader)
                    // 4294967294L.toInt() is -2, which is every bit except bit 0, so this clears
                    // bit 0 for personId. The later constants clear bits 1 through 11 in key
                    // order; for example, 4294967291L.toInt() is -5, which clears bit 2 for
                    // identityFaces.
                    mask0 = mask0 and 4294967294L.toInt()
                }
                1 -> {
                    created = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("created", "created", reader)
                    mask0 = mask0 and 4294967293L.toInt()
                }
                2 -> {
                    // Nullable fields accept JSON null and still clear their bit, so an explicit
                    // null overrides the default while a missing key keeps it.
                    identityFaces = nullableListOfIdentityFacesAdapter.fromJson(reader)
                    mask0 = mask0 and 4294967291L.toInt()
                }
                3 -> {
                    isAlert = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4294967287L.toInt()
                }
                4 -> {
                    isHidden = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4294967279L.toInt()
                }
                5 -> {
                    isAutomaticallyFiltered = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4294967263L.toInt()
                }
                6 -> {
                    lastSeenSec = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastSeenSec", "lastSeenSec", reader)
                    mask0 = mask0 and 4294967231L.toInt()
                }
                7 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4294967167L.toInt()
                }
                8 -> {
                    profileImage = profileImageAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("profileImage", "profileImage", reader)
                    mask0 = mask0 and 4294967039L.toInt()
                }
                9 -> {
                    seenTimes = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("seenTimes", "seenTimes", reader)
                    mask0 = mask0 and 4294966783L.toInt()
                }
                10 -> {
                    updated = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("updated", "updated", reader)
                    mask0 = mask0 and 4294966271L.toInt()
                }
                11 -> {
                    detectedFace = nullableDetectedFaceAdapter.fromJson(reader)
                    mask0 = mask0 and 4294965247L.toInt()
                }
                12 -> {
                    profileCreated = nullableBooleanAdapter.fromJson(reader)
                    // profileCreated has no constructor slot, so its presence is recorded in mask1
                    // rather than as a mask0 bit.
                    mask1 = 1
                }
            }
        }
        reader.endObject()

        // Uses the synthetic defaults constructor; mask0 marks which parameters were absent.
        var identity: Identity
        var constructor = constructorRef
        if (constructor == null) {
            // The argument types are the twelve constructor properties in order, then the Int
            // mask, then the marker. If Identity's constructor parameters change, this list and
            // the newInstance arguments must change with them, or the lookup throws
            // NoSuchMethodException.
            constructor = Identity::class.java.getDeclaredConstructor(
                String::class.java,
                Long::class.javaPrimitiveType,
                List::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Long::class.javaPrimitiveType,
                String::class.java,
                ProfileImage::class.java,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                DetectedFace::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        }

        // Example: if the JSON holds only personId and created, mask0 ends as -4 with bits 0 and 1
        // cleared. The other ten parameters then take their defaults, and the zero or null locals
        // passed for them are ignored.
        identity = constructor.newInstance(
            personId,
            created,
            identityFaces,
            isAlert,
            isHidden,
            isAutomaticallyFiltered,
            lastSeenSec,
            name,
            profileImage,
            seenTimes,
            updated,
            detectedFace,
            mask0,
            /*DefaultConstructorMarker*/null,
        )

        // profileCreated is not a constructor parameter; it is applied only when present.
        identity.profileCreated = if (mask1 == 0) identity.profileCreated else profileCreated

        return identity
    }

    /**
     * Writes every key whether or not it was present when read, so reading and then writing an
     * object adds keys that were absent from the input.
     */
    override fun toJson(
        writer: JsonWriter,
        value: Identity?,
    ) {
        // Non-null values only; nullable Identity values need the nullSafe wrapper named in the
        // message.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("personId")
        stringAdapter.toJson(writer, value.personId)
        writer.name("created")
        longAdapter.toJson(writer, value.created)
        writer.name("identityFaces")
        nullableListOfIdentityFacesAdapter.toJson(writer, value.identityFaces)
        writer.name("isAlert")
        nullableBooleanAdapter.toJson(writer, value.isAlert)
        writer.name("isHidden")
        nullableBooleanAdapter.toJson(writer, value.isHidden)
        writer.name("isAutomaticallyFiltered")
        nullableBooleanAdapter.toJson(writer, value.isAutomaticallyFiltered)
        writer.name("lastSeenSec")
        longAdapter.toJson(writer, value.lastSeenSec)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("profileImage")
        profileImageAdapter.toJson(writer, value.profileImage)
        writer.name("seenTimes")
        intAdapter.toJson(writer, value.seenTimes)
        writer.name("updated")
        longAdapter.toJson(writer, value.updated)
        writer.name("detectedFace")
        nullableDetectedFaceAdapter.toJson(writer, value.detectedFace)
        writer.name("profileCreated")
        nullableBooleanAdapter.toJson(writer, value.profileCreated)
        writer.endObject()
    }
}
