/*
 * Holds one shared default UserSettings, created on first use and used as User's default settings.
 */
package com.meltelin.common.models

internal val emptyUserSettings: UserSettings by lazy { UserSettings() }
