/*
 * Converts NotificationPreference to and from JSON with Moshi. fromJson walks the object once,
 * matching each key through options and reading its value with the adapter for its type. It
 * records which properties were present in mask0. It then builds the object through the Kotlin
 * defaults constructor, which is looked up by reflection once and kept in constructorRef, so
 * absent keys take their declared defaults. toJson writes every property back under the same key
 * names.
 */
package com.meltelin.common.models

import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

class NotificationPreferenceJsonAdapter(moshi: Moshi) :
    com.squareup.moshi.JsonAdapter<NotificationPreference>() {

    /**
     * selectName returns the index of a matched name in this list, and the when branches in
     * fromJson depend on that index; unknown names yield -1.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of(
            "cacheId",
            "created",
            "email",
            "entityId",
            "modified",
            "notificationType",
            "push",
            "sms",
            "userId",
            "web"
        )

    /**
     * Shared by all four string properties; longAdapter and nullableBooleanAdapter are likewise
     * shared by their own property groups.
     */
    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "cacheId"
    )

    private val longAdapter: com.squareup.moshi.JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "created"
    )

    /**
     * Uses the boxed Boolean type so that a JSON null comes back as null instead of failing.
     */
    private val nullableBooleanAdapter: com.squareup.moshi.JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "email"
    )

    @Volatile
    private var constructorRef: Constructor<NotificationPreference>? = null

    override fun toString(): String =
        StringBuilder(44)
            .append("GeneratedJsonAdapter(").append("NotificationPreference").append(')')
            .toString()

    override fun fromJson(reader: com.squareup.moshi.JsonReader): NotificationPreference {
        var cacheId: String? = null
        // Placeholder for a primitive; if the key is absent its mask bit stays set, and the
        // constructor replaces this 0 with the declared default.
        var created: Long = 0
        var email: Boolean? = null
        var entityId: String? = null
        var modified: Long = 0
        var notificationType: String? = null
        var push: Boolean? = null
        var sms: Boolean? = null
        var userId: String? = null
        var web: Boolean? = null

        // Each field that is read clears its bit, so the defaults constructor keeps the parsed value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-null String throws here instead of reaching the
                    // constructor.
                    cacheId =
                        stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "cacheId", "cacheId", reader
                        )
                    // Clears bit 0 for the first constructor parameter; bit n matches parameter n,
                    // so 0xfffffffd clears bit 1 for created, and so on up to bit 9 for web.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    created =
                        longAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "created", "created", reader
                        )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // There is no null check: an explicit null is kept and still clears the bit,
                    // so the object gets null rather than the default false.
                    email = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    entityId =
                        stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "entityId", "entityId", reader
                        )
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    modified =
                        longAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "modified", "modified", reader
                        )
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    notificationType =
                        stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "notificationType", "notificationType", reader
                        )
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    push = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    sms = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    userId =
                        stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "userId", "userId", reader
                        )
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    web = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                -1 -> {
                    // Unknown keys are dropped together with their whole value, nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        var localConstructor = constructorRef
        if (localConstructor == null) {
            // This is the synthetic Kotlin constructor for default arguments: the ten properties,
            // then the int mask, then the marker type.
            localConstructor = NotificationPreference::class.java.getDeclaredConstructor(
                String::class.java,
                Long::class.javaPrimitiveType,
                Boolean::class.javaObjectType,
                String::class.java,
                Long::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                String::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = localConstructor
        }

        // Example: JSON with only cacheId and push leaves mask0 at -1 with bits 0 and 6 cleared,
        // so every other property takes its declared default; the trailing null fills the marker
        // slot.
        return localConstructor.newInstance(
            cacheId, created, email, entityId, modified, notificationType, push, sms, userId, web, mask0, null
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: NotificationPreference?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Writes all ten keys in declaration order, passing every property, null flags
            // included, to its adapter.
            writer.beginObject()
            writer.name("cacheId")
            stringAdapter.toJson(writer, value.cacheId)
            writer.name("created")
            longAdapter.toJson(writer, value.created)
            writer.name("email")
            nullableBooleanAdapter.toJson(writer, value.email)
            writer.name("entityId")
            stringAdapter.toJson(writer, value.entityId)
            writer.name("modified")
            longAdapter.toJson(writer, value.modified)
            writer.name("notificationType")
            stringAdapter.toJson(writer, value.notificationType)
            writer.name("push")
            nullableBooleanAdapter.toJson(writer, value.push)
            writer.name("sms")
            nullableBooleanAdapter.toJson(writer, value.sms)
            writer.name("userId")
            stringAdapter.toJson(writer, value.userId)
            writer.name("web")
            nullableBooleanAdapter.toJson(writer, value.web)
            writer.endObject()
        }
    }
}
