/*
 * Abstract base for decrypting strings with a key held in the Android Keystore, whose only factory
 * path returns a Crypto23. The keystore is loaded lazily on first access, and that access calls
 * genKey when keyAlias is missing, so subclasses can count on the key existing once they read
 * keystore.
 */
package com.meltelin.common.util

import android.content.Context
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

private const val USES_23 = "uses.23-"

private const val ANDROID_KEY_STORE = "AndroidKeyStore"

private const val AES_MODE = "AES/GCM/NoPadding"

@Deprecated("Use SecurityUtil.kt", ReplaceWith("SecurityUtil", "com.meltelin.common.util.SecurityUtil"))
abstract class SimpleCrypto(protected val ctx: Context, baseAlias: String, prefix: String) {

    companion object {
        fun create(ctx: Context, alias: String): SimpleCrypto = getVersion23(ctx, alias)

        /**
         * Build-specific getters
         */
        internal fun getVersion23(ctx: Context, alias: String) = Crypto23(ctx, alias)

    }

    /**
     * The prefix goes first, so prefix "p_" and baseAlias "k" give the alias "p_k".
     */
    protected val keyAlias = "$prefix$baseAlias"
    protected val keystore by lazy {
        KeyStore.getInstance(ANDROID_KEY_STORE).apply {
            // Android Keystore must be loaded, with a null parameter, before it can be queried.
            load(null)
            if (!containsAlias(keyAlias)) genKey(this@SimpleCrypto.ctx)
        }
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class
    )
    /**
     * Runs inside the keystore initializer, before that property holds a value.
     */
    protected abstract fun genKey(ctx: Context)

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableKeyException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    abstract fun decrypt(encrypted: String): String?

}
