/*
 * Supplies NotificationsRequestManager to Dagger from NotificationsModule, passing it an Android
 * Context. The Context is taken from its Provider on every get() call and handed to
 * provideNotificationsRequestManager. That method's result must be non-null, or Preconditions
 * throws.
 */
package com.meltelin.android.events.notifications.di;

import android.content.Context;

import com.meltelin.android.events.notifications.repository.NotificationsRequestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationsModule_ProvideNotificationsRequestManagerFactory
        implements Factory<NotificationsRequestManager> {
    private final NotificationsModule module;
    /**
     * The Context is resolved lazily through this Provider. Which Context arrives depends on the
     * binding that supplies it.
     */
    private final Provider<Context> contextProvider;

    public NotificationsModule_ProvideNotificationsRequestManagerFactory(
            NotificationsModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public NotificationsRequestManager get() {
        return provideNotificationsRequestManager(module, contextProvider.get());
    }

    public static NotificationsModule_ProvideNotificationsRequestManagerFactory create(
            NotificationsModule module, Provider<Context> contextProvider) {
        return new NotificationsModule_ProvideNotificationsRequestManagerFactory(module, contextProvider);
    }

    /**
     * Static entry point for a caller that already has a Context and needs no factory instance. It
     * applies the same null check as get().
     */
    public static NotificationsRequestManager provideNotificationsRequestManager(
            NotificationsModule instance, Context context) {
        return Preconditions.checkNotNull(
                instance.provideNotificationsRequestManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
