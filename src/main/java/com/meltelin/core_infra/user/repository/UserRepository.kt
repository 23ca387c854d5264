/*
 * Updates the user's settings by reading them in full and writing them back with the organization
 * id added. Missing auth headers short-circuit to a fixed error with no network call. Otherwise
 * the GET and the following PUT run inside a single makeApiCall block. Settings are parsed as an
 * untyped map, so any keys this code does not know about are sent back unchanged.
 */
package com.meltelin.core_infra.user.repository

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.makeApiCall
import com.meltelin.core_infra.network.NetworkUtil
import com.meltelin.core_infra.user.api.UserApi
import com.meltelin.core_infra.user.api.UserSettingsRequestBody
import com.meltelin.core_infra.user.api.UserSettingsResponse

import javax.inject.Inject

class UserRepository @Inject constructor(private val userApi: UserApi,
                                         moshi: Moshi
) {
    /**
     * Parses any JSON object into a string-keyed map of arbitrary values, matching the free-form
     * settings payload.
     */
    val adapter: JsonAdapter<Map<String, Any>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))

    /** Reads the current user settings, adds the organization id and writes them back. */
    @Suppress("UNCHECKED_CAST")
    suspend fun setUserSettings(organizationId: String): LiveDataWrapper<UserSettingsResponse> {
        val headers = NetworkUtil.getAuthHeaders()
        return headers?.let {
            makeApiCall {
                val userSettingCall  = userApi.getUserSettings(headers)
                // The raw body is parsed into a map and cast to a mutable one so that a key can be
                // added in place.
                val userSettings = adapter.fromJson(userSettingCall.string()) as MutableMap<String, Any>
                // Adds the key, or replaces an existing value, before the whole map is sent back.
                userSettings[ORGANIZATION_ID_KEY] = organizationId;
                userApi.setUserSettings(headers, body = UserSettingsRequestBody(settings = userSettings))
            }
        } ?: NetworkUtil.NO_AUTH_ERROR
    }
}
