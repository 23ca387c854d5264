/*
 * Stores and restores the signed-in Auth in an encrypted preferences file through SecurityUtil.
 * setAuth writes each field under its own key. getAuth rebuilds an Auth only when user id, name,
 * email and token are all present; otherwise, or when reading throws, it clears the stored entries
 * and returns null. The organisation id is optional, and the super flag defaults to false.
 */
package com.meltelin.common.util

import android.content.Context
import android.util.Log
import com.meltelin.common.models.login.Auth
import com.meltelin.common.models.login.AuthSettings

class AuthPreferences(context: Context) {
    companion object {
        private const val FILE_NAME = "auth_preferences"
        const val USER_ID_KEY = "auth_user_id"
        const val NAME_KEY = "auth_name"
        const val EMAIL_KEY = "auth_email"
        const val AUTH_KEY = "auth_auth"
        const val ORG_ID_KEY = "auth_org_id"
        const val SUPER_KEY = "auth_super"
        private const val LOG_TAG = "AuthPreferences"
    }

    private val securityUtil: SecurityUtil = SecurityUtil(context, FILE_NAME)

    fun getAuth(): Auth? {
        try {
            // A missing required field means the stored record is incomplete, so the entries are
            // removed and null is returned; an empty file already gives null at this first read.
            val userId = securityUtil.getString(USER_ID_KEY) ?: run { clear(); return null }
            val name = securityUtil.getString(NAME_KEY) ?: run { clear(); return null }
            val email = securityUtil.getString(EMAIL_KEY) ?: run { clear(); return null }
            val auth = securityUtil.getString(AUTH_KEY) ?: run { clear(); return null }
            var orgId: String? = securityUtil.getString(ORG_ID_KEY)
            if (orgId == null) {
                Log.i(LOG_TAG, "org null")
                orgId = null
            }
            val isSuper = securityUtil.getBoolean(SUPER_KEY, false)
            return Auth(
                userId,
                auth,
                AuthSettings(orgId),
                name,
                email,
                isSuper
            )
        } catch (e: Exception) {
            // Reading can throw when stored entries cannot be decrypted; the record is then
            // cleared, and the caller gets the same null as when no one is signed in.
            Log.w(LOG_TAG, "Auth unable to decrypt file.", e)
            clear()
            return null
        }
    }

    fun setAuth(auth: Auth) {
        securityUtil.putString(USER_ID_KEY, auth.userId)
        securityUtil.putString(NAME_KEY, auth.name)
        securityUtil.putString(EMAIL_KEY, auth.email)
        securityUtil.putString(AUTH_KEY, auth.userToken)
        // A null organisation id is passed to putString, which removes the key in
        // SharedPreferences, so getAuth later reads it back as null.
        securityUtil.putString(ORG_ID_KEY, auth.settings?.organizationId)
        securityUtil.putBoolean(SUPER_KEY, auth.isSuper)
    }

    fun clear() {
        securityUtil.clear()
    }
}
