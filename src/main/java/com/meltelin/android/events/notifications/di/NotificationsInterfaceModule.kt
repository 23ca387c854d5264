/*
 * Dagger bindings for the notifications screen. The view model is put into a map keyed by its
 * class, so a map-based view model factory can look it up. An injector is generated for the
 * fragment, scoped per fragment. NotificationsModule includes this module, so installing that
 * module brings these bindings in.
 */
package com.meltelin.android.events.notifications.di

import androidx.lifecycle.ViewModel

import com.meltelin.android.di.annotations.PerFragment
import com.meltelin.android.di.annotations.ViewModelKey
import com.meltelin.android.events.notifications.ui.NotificationsFragment
import com.meltelin.android.events.notifications.ui.viewmodel.NotificationsViewModel

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
interface NotificationsInterfaceModule {

    /**
     * Binds rather than provides: Dagger builds NotificationsViewModel through its own injectable
     * constructor.
     */
    @Binds
    @IntoMap
    @ViewModelKey(NotificationsViewModel::class)
    fun bindNotificationsViewModel(viewModel: NotificationsViewModel): ViewModel

    /**
     * The PerFragment scope applies to the subcomponent generated for the fragment.
     */
    @PerFragment
    @ContributesAndroidInjector
    fun providesNotificationsFragment(): NotificationsFragment
}
