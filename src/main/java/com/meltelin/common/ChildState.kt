/*
 * Base for state holders that follow AppState: init subscribes with observeForever to the
 * app-init, organization, user and auth LiveData and forwards each change to an overridable hook
 * that does nothing by default.
 */
package com.meltelin.common

import android.app.Application
import com.meltelin.common.models.AppInit
import com.meltelin.common.models.User
import com.meltelin.common.models.login.Auth
import com.meltelin.common.models.organization.Organization

abstract class ChildState {

    private var initWasCalled = false

    open fun init(app: Application) {
        // Single use because a second call would add another set of forever observers, delivering
        // each change twice.
        if (initWasCalled) throw IllegalStateException("Init cannot be called more than once!")
        initWasCalled = true
        AppState.appInitLiveData.observeForever { onAppInitChanged(it) }
        AppState.currentOrgLiveData.observeForever { onOrgChanged(it) }
        AppState.currentUserLiveData.observeForever { onUserChanged(it) }
        // isBecome is read from AppState when the auth change arrives rather than carried with it.
        AppState.currentAuthLiveData.observeForever { onAuthChanged(it, AppState.isBecome) }
    }

    protected open fun onAppInitChanged(appInit: AppInit) {}
    protected open fun onUserChanged(user: User?) {}
    protected open fun onOrgChanged(org: Organization?) {}
    protected open fun onAuthChanged(newAuth: Auth?, isBecome: Boolean) {}
}
