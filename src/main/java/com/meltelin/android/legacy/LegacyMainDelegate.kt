/*
 * Runs the main screen's session setup for a host activity. It watches the current auth, loads app
 * data, and posts sticky SitesEvent messages on the default EventBus so the sites list updates,
 * clears or shows loading. onCreate must run first: it stores the feature-flags manager and
 * registers the observers that call init or signOut. Sign-out asks for confirmation, then either
 * re-initializes with the auth still in AppState or opens AuthActivity and finishes.
 */
package com.meltelin.android.legacy

import android.app.AlertDialog
import android.content.Intent
import android.util.Log
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.common.GoogleApiAvailability
import com.meltelin.android.R
import com.meltelin.android.login.AuthActivity
import com.meltelin.android.navigation.comms.DrawerActionEvent
import com.meltelin.android.notification.NotificationHelper
import com.meltelin.android.sites.comms.SitesEvent
import com.meltelin.android.util.AppInitRefreshHandler
import com.meltelin.android.util.DatabaseHelper
import com.meltelin.android.util.feature.FeatureFlagsManager
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.cameras.playback.LiveCameraPlayerManager
import com.meltelin.cameras.util.CameraDebugUiChanged
import com.meltelin.common.AppState
import com.meltelin.common.helpers.AuthHelper
import com.meltelin.common.models.CameraHistoryPermission
import com.meltelin.common.models.login.Auth
import com.meltelin.common.superuser.AdminSettingsManager
import com.meltelin.common.ui.AbsAppCompatActivity
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.appinit.domain.AppDataUseCase

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

class LegacyMainDelegate @Inject constructor(private val appDataUseCase: AppDataUseCase) {

    private val eventBus = EventBus.getDefault()

    private var cameraHistoryLiveData: LiveData<CameraHistoryPermission?>? = null

    /**
     * Built with the same use case as init. init notifies it after each successful load, and its
     * LiveData triggers a non-forced group update in onCreate.
     */
    private val appInitRefresher = AppInitRefreshHandler(appDataUseCase = appDataUseCase, logFrom = TAG)

    /**
     * Stays null until onCreate sets it, and init skips fetching flags while it is null.
     */
    private var featureFlagsManager: FeatureFlagsManager? = null

    fun onCreate(activity: AbsAppCompatActivity, featureFlagsManager: FeatureFlagsManager) {
        this.featureFlagsManager = featureFlagsManager
        // onResume makes the same call, so Play Services availability is checked both at creation
        // and on every return to the screen.
        GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(activity)

        // The observer is bound to the activity's lifecycle. A non-null auth runs init with
        // isBecome false and loading shown. A null auth is logged as an exception and leads to the
        // sign-out dialog.
        AppState.currentAuthLiveData.observe(activity) { auth ->
            Log.i(TAG, "Auth has changed")
            if (auth != null) {
                init(auth, activity)
            } else {
                CrashLogger.logException(IllegalStateException("In MainActivity without a valid Auth"))
                signOut(activity)
            }
        }

        // A debug UI change forces a refresh (true), whereas app data updates pass false.
        AdminSettingsManager.observe(activity, CameraDebugUiChanged::class) { sitesUpdateGroups(true) }

        appInitRefresher.liveData.observe(activity) {
            Log.i(TAG, "Sites - AppInitRefresher LiveData - $it")
            sitesUpdateGroups(false)
        }
    }

    fun onResume(activity: FragmentActivity) {
        GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(activity)
    }

    fun onDestroy(activity: FragmentActivity) {
        cameraHistoryLiveData?.removeObservers(activity)
        appInitRefresher.cleanup()
    }

    /**
     * The method returns as soon as the dialog is shown, so the lock covers only building and
     * showing the dialog, not the user's answer.
     */
    @Synchronized
    private fun signOut(activity: FragmentActivity) {
        if (activity.isFinishing)
            return

        AlertDialog.Builder(activity)
            .setMessage(R.string.sign_out_confirmation)
            .setPositiveButton(R.string.yes) { _, _ ->
                val notificationToken = NotificationHelper.getCurrentNotificationToken(activity) ?: ""
                AuthHelper.signOut(notificationToken) {
                    // The databases are cleared only inside the callback that AuthHelper invokes.
                    DatabaseHelper.clearDatabases(activity)
                }
                AuthHelper.clearNotifications(activity.applicationContext)
                // If an auth remains after sign-out, the screen reloads with it and resumes the
                // "sites-camera-player" tag. Otherwise the site items are cleared and login takes
                // over.
                AppState.currentAuth?.also { authToBecome ->
                    CrashLogger.log("LegacyMainDelegate - signOut become")
                    init(authToBecome, activity)
                    LiveCameraPlayerManager.playByTag("sites-camera-player")
                } ?: run {
                    CrashLogger.log("LegacyMainDelegate - signOut user")
                    sitesClearItems()
                    activity.startActivity(Intent(activity, AuthActivity::class.java))
                    activity.finish()
                }
            }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    /**
     * With isBecome true, a failed load shows a toast and reopens the sign-out dialog. Callers in
     * this class use the default false.
     */
    private fun init(auth: Auth, activity: FragmentActivity, isBecome: Boolean = false, setLoading: Boolean = true) {
        sitesSetLoading(setLoading)

        featureFlagsManager?.fetchFeatureFlags(activity.lifecycleScope)

        appDataUseCase.invoke(activity.lifecycleScope) { response ->
            if (response.status == Status.SUCCESS) {
                sitesUpdateGroups(false)

                appInitRefresher.onAppInitRefreshed()
                eventBus.post(DrawerActionEvent(DrawerActionEvent.Type.APP_INIT))
            } else {
                CrashLogger.logException(response.throwable)
                Log.e(TAG, "Error in app/init", response.throwable)
                if (isBecome) {
                    Toast.makeText(activity, activity.getString(R.string.become_error, response.throwable?.message), Toast.LENGTH_SHORT).show()
                    signOut(activity)
                }
            }
        }

        // Token registration uses realAuth rather than the auth parameter, runs without waiting
        // for the app data result, and is skipped when either value is null.
        val realAuth = AppState.realAuth
        val fcmToken = NotificationHelper.getCurrentNotificationToken(activity)
        if (realAuth != null && fcmToken != null)
            AuthHelper.replaceNotificationToken(
                userId = realAuth.userId,
                appNotificationToken = fcmToken,
                oldAppNotificationToken = ""
            ) { success -> Log.d(TAG, "replaceNotificationToken - success: $success") }
    }

    private fun sitesUpdateGroups(forceRefresh: Boolean) {
        // The EventBus keeps one sticky event per class, so each SitesEvent posted here, by
        // sitesClearItems or by sitesSetLoading replaces the previous one for late subscribers.
        eventBus.postSticky(SitesEvent(SitesEvent.Type.UPDATE_GROUPS, forceRefresh))
    }

    internal fun sitesClearItems() {
        eventBus.postSticky(SitesEvent(SitesEvent.Type.CLEAR_ITEMS))
    }

    private fun sitesSetLoading(loading: Boolean) {
        eventBus.postSticky(SitesEvent(SitesEvent.Type.SET_LOADING, loading))
    }

    companion object {
        private const val TAG = "LegacyMainDelegate"
    }
}
