/*
 * Stores the last sign-in email, whether that sign-in used SAML, and the SAML provider name in the
 * inherited prefs. Each property reads and writes straight through those prefs, and the setters
 * use apply(), so writes finish in the background. Callers get the object through with(), which
 * builds a new one from the given context whenever the soft reference has been cleared.
 */
package com.meltelin.common.persist

import android.content.Context
import com.meltelin.common.models.login.SamlProvider
import java.lang.ref.SoftReference

/**
 * Remember modes the user signed in with across app sessions
 */
class SignInCache private constructor(ctx: Context) : AbstractCache("SIGN_IN",
    VERSION, ctx) {
    // Email address
    var lastEmail: String?
        get() = prefs.getString(LAST_EMAIL_ADDRESS_KEY, null)
        set(email) = prefs.edit().putString(LAST_EMAIL_ADDRESS_KEY, email).apply()

    var wasLastSignInSaml: Boolean
        get() = prefs.getBoolean(LAST_SIGN_IN_WAS_SAML_KEY, false)
        set(saml) = prefs.edit().putBoolean(LAST_SIGN_IN_WAS_SAML_KEY, saml).apply()

    /**
     * Only the provider's name is stored, and reading builds a new SamlProvider from it. A null
     * provider writes null, which SharedPreferences treats as removing the key.
     */
    var lastSamlProvider: SamlProvider?
        get() = prefs.getString(LAST_SIGN_IN_SAML_PROVIDER_KEY, null)?.let { SamlProvider(it) }
        set(provider) = prefs.edit().putString(LAST_SIGN_IN_SAML_PROVIDER_KEY, provider?.name)
            .apply()

    // Singleton access
    companion object {
        // A soft reference lets the garbage collector drop the cache under memory pressure, after
        // which with() creates it again.
        private var instance = SoftReference<SignInCache>(null)
        fun with(ctx: Context): SignInCache {
            var cache = this.instance.get()
            if (cache == null) {
                cache =
                    SignInCache(
                        ctx)
                instance = SoftReference(cache)
            }
            return cache
        }
    }
}
