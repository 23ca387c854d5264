/*
 * Supplies NotificationsNetworkHelper to Dagger by delegating to
 * NotificationsModule.provideNotificationsNetworkHelper. get() and the static helper take one
 * path: they call the module method and null-check its result, so a null return throws
 * NullPointerException at injection time rather than being injected.
 */
package com.meltelin.android.events.notifications.di;

import com.meltelin.android.events.notifications.repository.NotificationsNetworkHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationsModule_ProvideNotificationsNetworkHelperFactory
        implements Factory<NotificationsNetworkHelper> {
    private final NotificationsModule module;

    /**
     * Holds the module instance. Nothing is cached here, so each get() asks the module again.
     */
    public NotificationsModule_ProvideNotificationsNetworkHelperFactory(NotificationsModule module) {
        this.module = module;
    }

    @Override
    public NotificationsNetworkHelper get() {
        return provideNotificationsNetworkHelper(module);
    }

    public static NotificationsModule_ProvideNotificationsNetworkHelperFactory create(
            NotificationsModule module) {
        return new NotificationsModule_ProvideNotificationsNetworkHelperFactory(module);
    }

    public static NotificationsNetworkHelper provideNotificationsNetworkHelper(
            NotificationsModule instance) {
        return Preconditions.checkNotNull(
                instance.provideNotificationsNetworkHelper(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
