/*
 * Base class that gives subclasses a private SharedPreferences file chosen by the signed-in user's
 * email.
 */
package com.meltelin.android.widget

import android.content.Context
import android.content.SharedPreferences
import com.meltelin.common.AppState

abstract class VKUserEmailPreferences(context: Context) {
    protected val userEmailPreferences: SharedPreferences = context.applicationContext
            .getSharedPreferences(getFileName(), Context.MODE_PRIVATE
    )

    /**
     * The file name is read once, while the property is initialized at construction, so a later
     * login change does not switch files. For an email x the name is "x_user_email_prefs"; with no
     * current auth, every instance shares the unknown-user file.
     */
    private fun getFileName() = AppState.currentAuth?.let { "${it.email}$FILE_NAME_SUFFIX" } ?: UNKNOWN_USER_FILE_NAME

    companion object {
        const val UNKNOWN_USER_FILE_NAME = "unknown_user_email_prefs"
        const val FILE_NAME_SUFFIX = "_user_email_prefs"
    }
}
