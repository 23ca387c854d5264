/*
 * Room converters that store Long-keyed bucket maps as JSON text columns, using Moshi with Kotlin
 * reflection. Each map type has one adapter, built once and shared by its read converter and its
 * write converter.
 */
package com.meltelin.core_infra.stats.repository

import androidx.room.TypeConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.meltelin.core_infra.stats.api.ObjectBucket
import com.meltelin.core_infra.stats.api.StatsBucket

object StatsTypeConverter {

    private val moshi: Moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

    /**
     * Long::class.javaObjectType gives java.lang.Long, the boxed type that Map keys need; Moshi
     * writes such keys as JSON names, so a key 60 is written as "60".
     */
    private val MAP_OF_STATS_BUCKET_ADAPTER: JsonAdapter<Map<Long, StatsBucket>> =
        moshi.adapter<Map<Long, StatsBucket>>(
            Types.newParameterizedType(
                Map::class.java,
                Long::class.javaObjectType,
                StatsBucket::class.java
            )
        )
    private val MAP_OF_OBJECT_BUCKET_ADAPTER: JsonAdapter<Map<Long, ObjectBucket>> =
        moshi.adapter<Map<Long, ObjectBucket>>(
            Types.newParameterizedType(
                Map::class.java,
                Long::class.javaObjectType,
                ObjectBucket::class.java
            )
        )

    @JvmStatic
    @TypeConverter
    fun jsonToMapOfStatsBucket(value: String?): Map<Long, StatsBucket> {
        // A null column, or JSON that parses to null, becomes an empty map, so readers never get
        // null.
        return (value?.let {
            MAP_OF_STATS_BUCKET_ADAPTER.fromJson(
                it
            )
        } ?: emptyMap())
    }

    @JvmStatic
    @TypeConverter
    fun mapOfStatsBucketToJson(value: Map<Long, StatsBucket>?): String? {
        // A null map is stored as a null column, which jsonToMapOfStatsBucket reads back as an
        // empty map rather than null.
        return value?.let {
            MAP_OF_STATS_BUCKET_ADAPTER.toJson(
                it
            )
        }
    }

    @JvmStatic
    @TypeConverter
    fun jsonToMapOfObjectBucket(value: String?): Map<Long, ObjectBucket> {
        return (value?.let {
            MAP_OF_OBJECT_BUCKET_ADAPTER.fromJson(
                it
            )
        } ?: emptyMap())
    }

    @JvmStatic
    @TypeConverter
    fun mapOfObjectBucketToJson(value: Map<Long, ObjectBucket>?): String? {
        return value?.let {
            MAP_OF_OBJECT_BUCKET_ADAPTER.toJson(
                it
            )
        }
    }
}
