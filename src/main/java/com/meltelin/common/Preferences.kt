/*
 * Names used for the separate user and organization preference stores.
 */
package com.meltelin.common

object Preferences {
    const val USER_PREFERENCE_NAME = "user_prefs"
    const val ORG_PREFERENCE_NAME = "org_prefs"
}
