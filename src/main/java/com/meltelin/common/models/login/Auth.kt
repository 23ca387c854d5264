/*
 * Holds a user's id, token, optional settings, name, email and super flag as an immutable value
 * that Moshi reads from JSON and Android can parcel.
 */
package com.meltelin.common.models.login

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Auth(
    val userId: String = "",
    val userToken: String? = null,
    val settings: AuthSettings? = null,

    @Json(name = "name")
    internal val _name: String? = "",

    val email: String = "",
    val isSuper: Boolean = false
) : Parcelable {

    /**
     * Turns a null name, which JSON can supply, into an empty string, so callers never see null.
     */
    val name: String
        get() = _name.orEmpty()
}
