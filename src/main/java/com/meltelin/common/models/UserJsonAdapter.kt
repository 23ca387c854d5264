/*
 * Converts User to and from a JSON object whose keys are listed in options, with one delegate
 * adapter per property type. fromJson reads keys in any order, skips unknown ones and records in a
 * bit mask which properties appeared. It then calls User's default-handling constructor, found by
 * reflection and cached, so absent keys take User's declared defaults. toJson writes the eleven
 * keys in a fixed order.
 */
package com.meltelin.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {
    /**
     * The order here fixes the index selectName returns, so it must match the when branches below
     * and the mask bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "name", "email",
            "emailVerified", "phone", "created", "firstName", "lastName", "isSuper", "isBecome",
            "settings")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "_name")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java,
            emptySet(), "emailVerified")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "created")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isSuper")

    private val userSettingsAdapter: JsonAdapter<UserSettings> = moshi.adapter(UserSettings::class.java,
            emptySet(), "settings")

    /**
     * Looked up on the first fromJson call and reused after that. Volatile makes the stored value
     * visible to other threads, and concurrent first calls may each look it up and store an equal
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<User>? = null

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("User").append(')')
    }

    override fun fromJson(reader: JsonReader): User {
        // Values still unset after the loop are placeholders: their mask bit stays 1, so the
        // constructor ignores them and applies User's own default.
        var id: String? = null
        var _name: String? = null
        var email: String? = null
        var emailVerified: Boolean? = null
        var phone: String? = null
        // created, isSuper and isBecome start non-null because they feed primitive parameters, and
        // newInstance cannot unbox null even when the mask selects the default; an absent created
        // passes 0L and then becomes -1L.
        var created: Long? = 0L
        var firstName: String? = null
        var lastName: String? = null
        var isSuper: Boolean? = false
        var isBecome: Boolean? = false
        var settings: UserSettings? = null
        // Bit i stands for parameter i, which is also the options index. All ones means every
        // default applies, and each key read clears its bit. With only userId and email present,
        // -1 and 0xfffffffe and 0xfffffffb gives 0xfffffffa, so only id and email come from the
        // JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-nullable property throws through Util.unexpectedNull,
                    // which names both the property and the JSON key.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "userId",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // An explicit null still clears the bit, so _name becomes null rather than its
                    // "" default, and name then reads "".
                    _name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                            "email", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    emailVerified = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    created = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
                            "created", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    isSuper = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuper",
                            "isSuper", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    isBecome = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBecome",
                            "isBecome", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    settings = userSettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "settings", "settings", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
            }
        }
        reader.endObject()
        // These types must match User's Kotlin default-handling constructor exactly: the eleven
        // properties in declaration order, a boxed Boolean for the nullable emailVerified,
        // primitives for created, isSuper and isBecome, then the Int mask and the marker. Any
        // mismatch makes getDeclaredConstructor throw NoSuchMethodException.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<User> = this.constructorRef ?: User::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Boolean::class.javaObjectType, String::class.java,
                Long::class.javaPrimitiveType, String::class.java, String::class.java,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, UserSettings::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor

        // Arguments follow the same order, and the trailing null fills the marker parameter.
        return localConstructor.newInstance(
                id,
                _name,
                email,
                emailVerified,
                phone,
                created,
                firstName,
                lastName,
                isSuper,
                isBecome,
                settings,
                mask0,
                null
        )
    }

    /**
     * Writes every property, including null ones; whether a null is emitted or dropped depends on
     * the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: User?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value.id)

        writer.name("name")
        // Writes the raw _name, not name, so a null name stays null in the JSON.
        nullableStringAdapter.toJson(writer, value._name)

        writer.name("email")
        stringAdapter.toJson(writer, value.email)

        writer.name("emailVerified")
        nullableBooleanAdapter.toJson(writer, value.emailVerified)

        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)

        writer.name("created")
        longAdapter.toJson(writer, value.created)

        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value.firstName)

        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value.lastName)

        writer.name("isSuper")
        booleanAdapter.toJson(writer, value.isSuper)

        writer.name("isBecome")
        booleanAdapter.toJson(writer, value.isBecome)

        writer.name("settings")
        userSettingsAdapter.toJson(writer, value.settings)

        writer.endObject()
    }
}
