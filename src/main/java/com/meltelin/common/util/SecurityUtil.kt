/*
 * Wraps an encrypted SharedPreferences file with string and boolean getters and setters, plus a
 * clear that removes the entries AuthPreferences writes. The file and its master key are set up
 * lazily on the first read or write.
 */
package com.meltelin.common.util

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

class SecurityUtil(
    context: Context,
    fileName: String = ENCRYPTED_SHARED_PREF_FILE_NAME
) {

    companion object {
        private const val ENCRYPTED_SHARED_PREF_FILE_NAME = "common_encrypted_shared_prefs"
    }

    private val encryptedSharedPreference: SharedPreferences by lazy {
        // Creates an AES-256-GCM master key in the Android keystore on the first run and reuses it
        // afterwards, returning its alias.
        val mainKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
        EncryptedSharedPreferences.create(
            fileName,
            mainKeyAlias,
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    fun putString(key: String, value: String?) {
        // apply writes asynchronously and reports no failure; a null value removes the key.
        encryptedSharedPreference.edit().putString(key, value).apply()
    }

    fun getString(key: String, defaultValue: String? = null): String? {
        return encryptedSharedPreference.getString(key, defaultValue)
    }

    fun putBoolean(key: String, value: Boolean) {
        encryptedSharedPreference.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return encryptedSharedPreference.getBoolean(key, defaultValue)
    }

    fun clear() {
        // Only these listed entries are removed; any other keys in the file stay.
        encryptedSharedPreference.edit()
            .remove(AuthPreferences.USER_ID_KEY)
            .remove(AuthPreferences.NAME_KEY)
            .remove(AuthPreferences.EMAIL_KEY)
            .remove(AuthPreferences.AUTH_KEY)
            .remove(AuthPreferences.SUPER_KEY)
            .apply()
    }

}
