/*
 * Converts IdentityFilter to and from JSON with Moshi, handing each value to a nullable adapter
 * for its type. fromJson matches keys by their position in options and clears one bit of a mask
 * for each key it reads. It then builds the object through a cached reflective constructor that
 * takes that mask, so fields whose keys were absent get their Kotlin defaults rather than null.
 * toJson always emits all six keys in a fixed order.
 */
package com.meltelin.core_infra.identity.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IdentityFilterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IdentityFilter>() {
    /**
     * The index of each name here is the value selectName returns in fromJson, so this order must
     * match the branches of the when there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hasName",
        "isAlert",
        "isHidden",
        "name",
        "profileImageQualityThreshold",
        "updatedBefore")

    /**
     * One Boolean adapter serves hasName, isAlert and isHidden.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "hasName")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java,
            emptySet(), "name")

    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType,
            emptySet(), "profileImageQualityThreshold")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType,
            emptySet(), "updatedBefore")

    /**
     * Volatile makes a constructor cached on one thread visible to the others. Two concurrent
     * first calls may both look it up, and both store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<IdentityFilter>? = null

    private fun constructorLazy(): Constructor<IdentityFilter> {
        val cached = constructorRef
        if (cached != null) return cached

        // The six property types plus an Int mask and Moshi's marker type select the Kotlin
        // constructor that fills in defaults.
        val classConstructor = IdentityFilter::class.java.getDeclaredConstructor(
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            String::class.java,
            Float::class.javaObjectType,
            Long::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = classConstructor
        return classConstructor
    }

    public override fun fromJson(reader: JsonReader): IdentityFilter {
        var hasName: Boolean? = null
        var isAlert: Boolean? = null
        var isHidden: Boolean? = null
        var name: String? = null
        var profileImageQualityThreshold: Float? = null
        var updatedBefore: Long? = null
        // The mask starts as all ones, and each key read clears its bit, from bit 0 for hasName to
        // bit 5 for updatedBefore. With only "name" present, -1 and 0xfffffff7 gives 0xfffffff7,
        // so the other five fields take their defaults and isHidden becomes false. An explicit
        // "isHidden": null clears bit 2 and yields null instead.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader positioned on the next
                    // key.
                    reader.skipValue()
                }
                0 -> {
                    hasName = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffeu.toInt())
                }
                1 -> {
                    isAlert = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffdu.toInt())
                }
                2 -> {
                    isHidden = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffbu.toInt())
                }
                3 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffff7u.toInt())
                }
                4 -> {
                    profileImageQualityThreshold = this.nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and (0xffffffefu.toInt())
                }
                5 -> {
                    updatedBefore = this.nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (0xffffffdfu.toInt())
                }
            }
        }
        reader.endObject()
        // Reflection lookup for call with default arguments
        val localConstructor = this.constructorRef ?: constructorLazy()
        // Bits still set in the mask mark fields that take their default value
        return localConstructor.newInstance(
            hasName,
            isAlert,
            isHidden,
            name,
            profileImageQualityThreshold,
            updatedBefore,
            mask0,
            null)
    }

    public override fun toJson(writer: JsonWriter, value: IdentityFilter?) {
        // A null filter is rejected here rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields are still passed to their adapters. With serializeNulls off, Moshi's writer
        // drops those name and value pairs.
        writer.beginObject()
        writer.name("hasName")
        this.nullableBooleanAdapter.toJson(writer, value.hasName)
        writer.name("isAlert")
        this.nullableBooleanAdapter.toJson(writer, value.isAlert)
        writer.name("isHidden")
        this.nullableBooleanAdapter.toJson(writer, value.isHidden)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value.name)
        writer.name("profileImageQualityThreshold")
        this.nullableFloatAdapter.toJson(writer, value.profileImageQualityThreshold)
        writer.name("updatedBefore")
        this.nullableLongAdapter.toJson(writer, value.updatedBefore)
        writer.endObject()
    }

    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("IdentityFilter").append(')')
    }
}
