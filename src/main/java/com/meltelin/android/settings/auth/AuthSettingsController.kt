/*
 * Signs the user out from settings, either behind a Yes/No dialog (signOut) or at once
 * (signOutImmediately). Sign-out passes the current notification token to AuthHelper, clears
 * notifications, then branches on AppState.currentAuth as read afterwards. If an auth remains,
 * init reloads app data through AppDataUseCase and drives the sites screen with sticky SitesEvent
 * posts. Otherwise it clears the sites items and swaps the current activity for AuthActivity.
 * EventBus keeps one sticky event per class, so a subscriber registering late sees only the most
 * recent SitesEvent.
 */
package com.meltelin.android.settings.auth

import android.app.AlertDialog
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.meltelin.android.R
import com.meltelin.android.login.AuthActivity
import com.meltelin.android.notification.NotificationHelper
import com.meltelin.android.sites.comms.SitesEvent
import com.meltelin.android.util.AppInitRefreshHandler
import com.meltelin.android.util.DatabaseHelper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.cameras.playback.LiveCameraPlayerManager
import com.meltelin.common.AppState
import com.meltelin.common.helpers.AuthHelper
import com.meltelin.common.models.login.Auth
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.appinit.domain.AppDataUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.EventBus

class AuthSettingsController(
    private val appDataUseCase: AppDataUseCase
) {
    companion object {
        private const val LOG_TAG = "AuthSettingsController"
    }

    /**
     * Built once per controller, so every successful reload in init reports through this one
     * handler.
     */
    private val appInitRefresher =
        AppInitRefreshHandler(appDataUseCase = appDataUseCase, logFrom = LOG_TAG)

    /**
     * The lock covers only building and showing the dialog; the Yes handler runs later on the UI
     * thread, outside the lock.
     */
    @Synchronized
    fun signOut(activity: FragmentActivity) {
        // Showing a dialog on a finishing activity can throw, so the prompt is skipped.
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(R.string.sign_out_confirmation)
            .setPositiveButton(R.string.yes) { _, _ ->
              signOutImmediately(activity)
            }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    fun signOutImmediately(activity: FragmentActivity) {
        // A missing token becomes an empty string, so sign-out still goes ahead.
        val currentToken = NotificationHelper.getCurrentNotificationToken(activity) ?: ""
        // Database clearing is handed to AuthHelper as a callback, so AuthHelper decides when it
        // runs.
        AuthHelper.signOut(currentToken) { DatabaseHelper.clearDatabases(activity) }
        AuthHelper.clearNotifications(activity.applicationContext)

        // This is read after AuthHelper.signOut, so the branch depends on what currentAuth holds
        // at that point.
        val become = AppState.currentAuth

        if (become != null) {
            // become - first execute signOut, then set loading and update things behind the scene...
            CrashLogger.log("$LOG_TAG - signOut become")

            // Uses the defaults: loading is shown and isBecome is false.
            init(auth = become, activity = activity)

            LiveCameraPlayerManager.playByTag("sites-camera-player")
        } else {
            // normal user
            CrashLogger.log("$LOG_TAG - signOut user")
            // Posted before AuthActivity starts, so a sites subscriber registering later still
            // receives the clear.
            sitesClearItems()
            activity.startActivity(Intent(activity, AuthActivity::class.java))
            // Finishing removes this activity, so back does not return to signed-out settings.
            activity.finish()
        }
    }

    /**
     * Shows loading and starts the app-data request. It then, independently, moves the real user's
     * notification token registration.
     */
    private fun init(
        auth: Auth,
        activity: FragmentActivity,
        isBecome: Boolean = false,
        setLoading: Boolean = true
    ) {
        sitesSetLoading(setLoading)

        // Each call creates a new main-thread scope that this controller never cancels.
        appDataUseCase(scope = CoroutineScope(Dispatchers.Main)) { liveData ->
            sitesSetLoading(false)
            if (liveData.status == Status.SUCCESS) {
                sitesUpdateGroups(forceRefresh = false)
                appInitRefresher.onAppInitRefreshed()
            } else if (liveData.status == Status.ERROR) {
                CrashLogger.logException(liveData.throwable)
                Log.e(LOG_TAG, "Error in app/init", liveData.throwable)
                // The toast and the renewed sign-out prompt happen only when isBecome is true.
                if (isBecome) {
                    Toast.makeText(
                        activity,
                        activity.getString(
                            R.string.become_error,
                            liveData.throwable?.message
                        ),
                        Toast.LENGTH_SHORT
                    ).show()
                    // This goes back through the confirmation dialog rather than signing out
                    // directly.
                    signOut(activity)
                }
            }
        }

        // The token is read again here. The replacement runs only when both realAuth and this
        // token are non-null, with an empty string as the third argument.
        val token = NotificationHelper.getCurrentNotificationToken(activity)
        AppState.realAuth?.let { realAuth ->
            token?.let { currentToken ->
                AuthHelper.replaceNotificationToken(
                    realAuth.userId,
                    currentToken,
                    ""
                ) {
                    Log.d(LOG_TAG, "replaceNotificationToken - success: $it")
                }
            }
        }
    }

    //region EventBus
    private fun sitesUpdateGroups(forceRefresh: Boolean) {
        EventBus.getDefault().postSticky(SitesEvent(SitesEvent.Type.UPDATE_GROUPS, forceRefresh))
    }

    private fun sitesClearItems() {
        EventBus.getDefault().postSticky(SitesEvent(SitesEvent.Type.CLEAR_ITEMS))
    }

    private fun sitesSetLoading(loading: Boolean) {
        EventBus.getDefault().postSticky(SitesEvent(SitesEvent.Type.SET_LOADING, loading))
    }
    //endregion
}
