/*
 * Converts between JSON strings and either a list of RecentlyViewedIdentity or a single Identity,
 * using one shared Moshi instance and two adapters built once when the object loads. Decoding a
 * null string, or the JSON literal null, gives an empty list or a default Identity, but encoding
 * null gives null, so a null does not round-trip back to null.
 */
package com.meltelin.core_infra.identity.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object IdentityTypeConverter {
    /**
     * KotlinJsonAdapterFactory is added last, so it serves only types that no built-in or
     * earlier-registered adapter handles.
     */
    private val moshi = Moshi.Builder()
            .addLast(KotlinJsonAdapterFactory())
            .build()

    private val recentlyViewedIdentityAdapter = moshi.adapter<List<RecentlyViewedIdentity>>(
            Types.newParameterizedType(List::class.java, RecentlyViewedIdentity::class.java)
    )

    private val identityAdapter = moshi.adapter(Identity::class.java)

    @JvmStatic
    fun jsonStringToRecentlyViewedIdentityList(value: String?): List<RecentlyViewedIdentity>? {
        return if (value != null) recentlyViewedIdentityAdapter.fromJson(value) ?: listOf() else listOf()
    }

    @JvmStatic
    fun recentlyViewedIdentityListToJsonString(value: List<RecentlyViewedIdentity>?): String? {
        return if (value != null) recentlyViewedIdentityAdapter.toJson(value) else null
    }

    @JvmStatic
    fun jsonStringToIdentity(value: String?): Identity? {
        return if (value != null) identityAdapter.fromJson(value) ?: Identity() else Identity()
    }

    @JvmStatic
    fun identityListToJson(value: Identity?): String? {
        return if (value != null) identityAdapter.toJson(value) else null
    }
}
