/*
 * Defines the parcelable, JSON-mapped user record in which every property has a default, so a
 * partly filled JSON object or an empty constructor call still yields a User. The raw name may be
 * null, and settings defaults to one shared UserSettings instance.
 */
package com.meltelin.common.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class User(
        @Json(name = "userId") val id: String = "",
        @Json(name = "name") internal val _name: String? = "",
        @Json(name = "email") val email: String = "",
        @Json(name = "emailVerified") val emailVerified: Boolean? = false,
        @Json(name = "phone") val phone: String? = null,
        @Json(name = "created") val created: Long = -1L,
        @Json(name = "firstName") val firstName: String? = null,
        @Json(name = "lastName") val lastName: String? = null,
        @Json(name = "isSuper") val isSuper: Boolean = false,
        @Json(name = "isBecome") val isBecome: Boolean = false,
        @Json(name = "settings") val settings: UserSettings = emptyUserSettings
) : Parcelable {
    /**
     * Reads an empty string in place of a null _name, for example one decoded from JSON null.
     */
    val name: String
        get() = this._name ?: ""

    companion object {
        const val OVERVIEW_EMAIL_ADDRESS = "sysadmin@company.example"
    }
}
