/*
 * Provides the notifications network helper, the repository and the request manager to the Dagger
 * graph. The helper and the repository are singletons, so the repository is built once on the
 * helper's single API instance. The request manager is not scoped, so each injection gets a new
 * one built from the context's resources. Including NotificationsInterfaceModule adds the fragment
 * and view model bindings.
 */
package com.meltelin.android.events.notifications.di

import android.content.Context

import com.meltelin.android.events.notifications.repository.NotificationsNetworkHelper
import com.meltelin.android.events.notifications.repository.NotificationsRepository
import com.meltelin.android.events.notifications.repository.NotificationsRequestManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module(includes = [NotificationsInterfaceModule::class])
class NotificationsModule {
    @Provides
    @Singleton
    fun provideNotificationsNetworkHelper(): NotificationsNetworkHelper {
        return NotificationsNetworkHelper()
    }

    /**
     * Takes only the helper's api and not the helper itself.
     */
    @Singleton
    @Provides
    fun provideNotificationsRepository(notificationsNetworkHelper: NotificationsNetworkHelper): NotificationsRepository =
        NotificationsRepository(notificationsNetworkHelper.api)

    /**
     * Unscoped, so each injection gets a fresh instance.
     */
    @Provides
    fun provideNotificationsRequestManager(context: Context): NotificationsRequestManager {
        return NotificationsRequestManager(context.resources)
    }
}
