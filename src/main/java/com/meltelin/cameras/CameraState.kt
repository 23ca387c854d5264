/*
 * Sets up camera services at app start and reacts to user and app-init changes. init registers the
 * admin settings provider, feeds the app-init DAO to the status aggregator, and attaches a
 * short-status controller to the process lifecycle. Each user change turns live playback for the
 * camera player tag off or on under one lock. Each app-init update passes its camera status to the
 * aggregator.
 */
package com.meltelin.cameras

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import com.meltelin.cameras.playback.DisablePlaybackStrategy
import com.meltelin.cameras.playback.LivePlaybackManager
import com.meltelin.cameras.playback.PlaybackLock
import com.meltelin.cameras.status.CameraStatusAggregator
import com.meltelin.cameras.status.ShortStatusController
import com.meltelin.cameras.util.CameraInfoAdminSettings
import com.meltelin.common.ChildState
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.livedata.ConnectivityLiveData
import com.meltelin.common.models.AppInit
import com.meltelin.common.models.User
import com.meltelin.common.models.login.Auth
import com.meltelin.common.persist.AppInitRoomDatabase
import com.meltelin.common.superuser.AdminSettingsManager

object CameraState : ChildState() {

    /**
     * The same lock object is passed to both the disable and enable calls below, so the two calls
     * refer to one hold.
     */
    private val becomeLock = PlaybackLock("No-Play-On-Become")

    override fun init(app: Application) {
        super.init(app)

        AdminSettingsManager.registerProvider(CameraInfoAdminSettings.PROVIDER)
        CameraStatusAggregator.init(AppInitRoomDatabase.getDatabase(app).appInitDao())

        // The controller is added as a process lifecycle observer, so it follows the whole app's
        // foreground and background state.
        val shortStatusController = ShortStatusController(ConnectivityLiveData(app))
        ProcessLifecycleOwner.get().lifecycle.addObserver(shortStatusController)
    }

    override fun onAuthChanged(newAuth: Auth?, isBecome: Boolean) {
        // not_used
    }

    override fun onUserChanged(user: User?) {
        // A null user, or a null isBecome, counts as not becoming, so playback is re-enabled.
        if (user?.isBecome.isTrue) {
            // Make sure that no playback occurs while becoming another user
            LivePlaybackManager.setPlaybackDisabledByTag("sites-camera-player", DisablePlaybackStrategy.STOP, becomeLock)
        } else {
            LivePlaybackManager.setPlaybackEnabledByTag("sites-camera-player", becomeLock)
        }
    }

    override fun onAppInitChanged(appInit: AppInit) {
        CameraStatusAggregator.offerStatus(appInit.cameraStatus)
    }
}
