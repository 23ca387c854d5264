/*
 * Fills the injectable members of NotificationsFragment for Dagger. It holds one Provider of
 * ViewModelProvider.Factory. On injectMembers it fetches a factory and hands it to
 * VKFragment_MembersInjector.injectViewModelFactory, which sets the view-model factory on the
 * fragment.
 */
package com.meltelin.android.events.notifications.ui;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsFragment_MembersInjector implements MembersInjector<NotificationsFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public NotificationsFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<NotificationsFragment> create(
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new NotificationsFragment_MembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(NotificationsFragment instance) {
        // The provider is queried once per injectMembers call, before the factory is set on the
        // instance.
        VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }
}
