/*
 * Turns typed collections into JSON text and back through one shared Moshi instance, and turns
 * Instants into epoch milliseconds and back. Each collection type has a paired reader and writer
 * that use the same adapter field, which is built once when the object initializes. Readers turn
 * null input into an empty collection, while writers turn null into null, so a stored null reads
 * back as empty rather than null.
 */
package com.meltelin.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.meltelin.common.models.FloorPlanLabel
import com.meltelin.common.models.accounts.VLinkedOrganization
import org.threeten.bp.Instant

/**
 * Converts Lists and Sets to and from JSON strings using Moshi's Kotlin reflection,
 * and Instants to and from epoch milliseconds.
 */
object TypeConverter {
    /**
     * KotlinJsonAdapterFactory is added last, so Moshi's built-in adapters for strings and
     * collections take precedence and reflection only handles the Kotlin classes inside the lists.
     */
    private val moshi: Moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

    /**
     * Types.newParameterizedType keeps the element type, which a plain List class token would lose
     * to erasure.
     */
    private val listOfSpecialAspectRatioAdapter: JsonAdapter<List<SpecialAspectRatioEntity>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SpecialAspectRatioEntity::class.java))

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java))

    /**
     * Reading through this adapter collapses duplicate strings in the JSON array into one element.
     */
    private val setOfStringAdapter: JsonAdapter<Set<String>> =
        moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java))

    private val listOfLabelAdapter: JsonAdapter<List<FloorPlanLabel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FloorPlanLabel::class.java))

    private val listOfLinkedOrganization: JsonAdapter<List<VLinkedOrganization>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, VLinkedOrganization::class.java))

    // List<SpecialAspectRatioEntity> as JSON
    @JvmStatic
    fun jsonStringToAspectRatioList(value: String?): List<SpecialAspectRatioEntity> {
        return if (value != null) {
            // fromJson returns null for the JSON literal null, which orEmpty turns into an empty
            // list; malformed JSON makes Moshi throw, and the exception propagates to the caller.
            listOfSpecialAspectRatioAdapter.fromJson(value).orEmpty()
        } else {
            emptyList()
        }
    }

    @JvmStatic
    fun aspectRatioListToJsonString(value: List<SpecialAspectRatioEntity>?): String? {
        // An empty list is written as [] and reads back as empty, the same result a null string
        // gives.
        return if (value != null) listOfSpecialAspectRatioAdapter.toJson(value) else null
    }

    // List<String> as JSON
    @JvmStatic
    fun jsonStringToStringList(value: String?): List<String> {
        return if (value != null) {
            listOfStringAdapter.fromJson(value).orEmpty()
        } else {
            emptyList()
        }
    }

    @JvmStatic
    fun stringListToJsonString(value: List<String>?): String? {
        return if (value != null) listOfStringAdapter.toJson(value) else null
    }

    // Set<String> as JSON
    @JvmStatic
    fun jsonStringToStringSet(value: String?): Set<String> {
        return if (value != null) {
            setOfStringAdapter.fromJson(value).orEmpty()
        } else {
            emptySet()
        }
    }

    @JvmStatic
    fun stringSetToJsonString(value: Set<String>?): String? {
        return if (value != null) setOfStringAdapter.toJson(value) else null
    }

    // List<FloorPlanLabel> as JSON
    @JvmStatic
    fun jsonStringToFloorPlanLabelList(value: String?): List<FloorPlanLabel> {
        return if (value != null) {
            listOfLabelAdapter.fromJson(value).orEmpty()
        } else {
            emptyList()
        }
    }

    @JvmStatic
    fun floorPlanLabelListToJsonString(value: List<FloorPlanLabel>?): String? {
        return if (value != null) listOfLabelAdapter.toJson(value) else null
    }

    // List<VLinkedOrganization> as JSON
    @JvmStatic
    fun jsonStringToLinkedOrganizationList(value: String?): List<VLinkedOrganization> {
        return if (value != null) {
            listOfLinkedOrganization.fromJson(value).orEmpty()
        } else {
            emptyList()
        }
    }

    @JvmStatic
    fun linkedOrganizationListToJsonString(value: List<VLinkedOrganization>?): String? {
        return if (value != null) listOfLinkedOrganization.toJson(value) else null
    }

    // threetenbp Instant as epoch milliseconds
    @JvmStatic
    fun instantToLong(instant: Instant): Long {
        // Sub-millisecond precision is dropped: an Instant 1.5 ms after the epoch becomes 1, and
        // longToInstant returns it as exactly 1 ms.
        return instant.toEpochMilli()
    }

    @JvmStatic
    fun longToInstant(long: Long): Instant {
        // Negative values give Instants before the epoch; for example, -1000 becomes one second
        // before it.
        return Instant.ofEpochMilli(long)
    }
}
