/*
 * Wraps the Intercom SDK. initialize reads its keys from string resources. showHelpScreen
 * registers the current user and opens the messenger, and logout ends the Intercom session.
 */
package com.meltelin.android.util

import android.app.Application
import com.meltelin.android.R
import com.meltelin.common.AppState
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.identity.Registration

object SupportUtil {
    fun initialize(application: Application) {
        Intercom.initialize(application,
                application.getString(R.string.intercom_api_key),
                application.getString(R.string.intercom_app_id))
    }

    fun logout() {
        Intercom.client().logout()
    }

    fun showHelpScreen() {
        // Does nothing when there is no current user or the user has no id.
        AppState.currentUser?.id?.let {
            val registration = Registration.create().withUserId(it)
            Intercom.client().registerIdentifiedUser(registration)
            Intercom.client().displayMessenger()
        }
    }
}
