/*
 * Application base whose onCreate does process-wide setup in order: enables Crashlytics
 * collection, initializes ThreeTen, initializes AppState with the supplied context, registers
 * BecomeAdminUi.PROVIDER with AdminSettingsManager, and creates the shared connectivity LiveData.
 */
package com.meltelin.common

import android.app.Application
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.threetenabp.AndroidThreeTen
import com.meltelin.common.livedata.ConnectivityLiveData
import com.meltelin.common.superuser.AdminSettingsManager
import com.meltelin.common.superuser.BecomeAdminUi

open class CommonApp(val meltelinCtx: MeltelinContext) : Application() {

    override fun onCreate() {
        super.onCreate()
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        AndroidThreeTen.init(this)
        AppState.init(this, meltelinCtx)
        AdminSettingsManager.registerProvider(BecomeAdminUi.PROVIDER)
        connectivityLiveData = ConnectivityLiveData(this)
    }

    companion object {
        /**
         * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var connectivityLiveData: ConnectivityLiveData
            private set

    }

}
