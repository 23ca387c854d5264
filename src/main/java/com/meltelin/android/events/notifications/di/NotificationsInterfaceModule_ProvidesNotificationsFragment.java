/*
 * Registers NotificationsFragment with dagger.android. The subcomponent factory is placed in the
 * multibound map of AndroidInjector.Factory under NotificationsFragment.class, and a lookup by
 * that key builds a PerFragment-scoped subcomponent that injects the fragment.
 */
package com.meltelin.android.events.notifications.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.events.notifications.ui.NotificationsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = NotificationsInterfaceModule_ProvidesNotificationsFragment.NotificationsFragmentSubcomponent.class)
public abstract class NotificationsInterfaceModule_ProvidesNotificationsFragment {
    private NotificationsInterfaceModule_ProvidesNotificationsFragment() {}

    @Binds
    @IntoMap
    @ClassKey(NotificationsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NotificationsFragmentSubcomponent.Factory factory);

    /**
     * The map holds this subcomponent's Factory. Its create method takes the fragment and returns
     * this subcomponent, whose inject method then performs the members injection for
     * NotificationsFragment.
     */
    @PerFragment
    @Subcomponent
    public interface NotificationsFragmentSubcomponent extends AndroidInjector<NotificationsFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<NotificationsFragment> {}
    }
}
