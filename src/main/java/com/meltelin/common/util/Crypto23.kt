/*
 * Provides AES-GCM decryption with a key held in the Android keystore, built on SimpleCrypto with
 * the prefix "uses.23-". genKey creates the key under keyAlias, and decrypt looks it up again by
 * that alias.
 */
package com.meltelin.common.util

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.security.keystore.KeyProperties.PURPOSE_DECRYPT
import android.security.keystore.KeyProperties.PURPOSE_ENCRYPT
import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec

@TargetApi(Build.VERSION_CODES.M)
class Crypto23(ctx: Context, alias: String) : SimpleCrypto(ctx, alias, "uses.23-") {

    override fun decrypt(encrypted: String): String {

        // Skips the first eight characters, the length of the "uses.23-" string passed to the
        // superclass, then Base64-decodes the rest.
        val data = Base64.decode(encrypted.drop(8), Base64.DEFAULT)

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")

        val key = keystore.getKey(keyAlias, null)
        // 128 is the GCM authentication tag length in bits; doFinal checks that tag and throws if
        // the data or key does not match.
        val ivSpec = GCMParameterSpec(128, ByteArray(12))

        cipher.init(Cipher.DECRYPT_MODE, key, ivSpec)

        return cipher.doFinal(data).toString(Charsets.UTF_8)


    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun genKey(ctx: Context) {
        val keygen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")

        keygen.init(KeyGenParameterSpec.Builder(keyAlias, PURPOSE_ENCRYPT or PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setRandomizedEncryptionRequired(false)
            .build())

        keygen.generateKey()
    }
}
