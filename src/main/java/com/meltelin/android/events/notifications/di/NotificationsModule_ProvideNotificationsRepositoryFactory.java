/*
 * Supplies NotificationsRepository to Dagger from NotificationsModule, which builds it from a
 * NotificationsNetworkHelper. The helper comes from a Provider kept since construction, so it is
 * fetched only when get() runs, and again on every call. The module's result is then null-checked.
 * The static provideNotificationsRepository lets a caller that already holds a helper skip the
 * Provider.
 */
package com.meltelin.android.events.notifications.di;

import com.meltelin.android.events.notifications.repository.NotificationsNetworkHelper;
import com.meltelin.android.events.notifications.repository.NotificationsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationsModule_ProvideNotificationsRepositoryFactory
        implements Factory<NotificationsRepository> {
    private final NotificationsModule module;
    /**
     * This is a Provider rather than an instance. Whether each get() sees a new or a shared helper
     * depends on how the helper binding is scoped.
     */
    private final Provider<NotificationsNetworkHelper> notificationsNetworkHelperProvider;

    public NotificationsModule_ProvideNotificationsRepositoryFactory(
            NotificationsModule module,
            Provider<NotificationsNetworkHelper> notificationsNetworkHelperProvider) {
        this.module = module;
        this.notificationsNetworkHelperProvider = notificationsNetworkHelperProvider;
    }

    @Override
    public NotificationsRepository get() {
        // The helper is fetched first and then passed to the module. If the module returns null,
        // an exception is thrown here instead of a repository being returned.
        return provideNotificationsRepository(module, notificationsNetworkHelperProvider.get());
    }

    public static NotificationsModule_ProvideNotificationsRepositoryFactory create(
            NotificationsModule module,
            Provider<NotificationsNetworkHelper> notificationsNetworkHelperProvider) {
        return new NotificationsModule_ProvideNotificationsRepositoryFactory(
                module, notificationsNetworkHelperProvider);
    }

    public static NotificationsRepository provideNotificationsRepository(
            NotificationsModule instance, NotificationsNetworkHelper notificationsNetworkHelper) {
        return Preconditions.checkNotNull(
                instance.provideNotificationsRepository(notificationsNetworkHelper),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
