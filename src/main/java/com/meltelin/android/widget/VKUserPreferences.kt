/*
 * Base class that holds a SharedPreferences instance supplied by the caller for its subclasses.
 */
package com.meltelin.android.widget

import android.content.SharedPreferences

abstract class VKUserPreferences(protected val userPreferences: SharedPreferences) {
    companion object {
        const val FILE_NAME = "user_prefs"
    }
}
