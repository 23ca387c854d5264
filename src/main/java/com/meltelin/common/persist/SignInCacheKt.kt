/*
 * Holds the preference keys and the version number that SignInCache passes to AbstractCache.
 * Changing a key string leaves values saved under the old key unread.
 */
@file:JvmName("SignInCacheKt")

package com.meltelin.common.persist

// Last sign-in preferences keys
internal const val LAST_EMAIL_ADDRESS_KEY = "email-address"
internal const val LAST_SIGN_IN_WAS_SAML_KEY = "last-was-saml"
internal const val LAST_SIGN_IN_SAML_PROVIDER_KEY = "last-saml-provider"

// Cache version
internal const val VERSION: Int = 1
