@file:JvmName("UserPrefsKt")

package com.meltelin.common.persist

// Last viewed user and org
internal const val LAST_USER = "last_user"
/**
 * Renaming a key orphans values already saved under the old name.
 */
internal const val LAST_ORG = "last_org"

// User performed motion search
internal const val USER_PERFORMED_MOTION_SEARCH = "user_performed_motion_search"
