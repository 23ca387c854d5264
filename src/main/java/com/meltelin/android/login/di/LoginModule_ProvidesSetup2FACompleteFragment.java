/*
 * Wires Setup2FACompleteFragment into dagger.android injection. This module lists the fragment's
 * subcomponent and binds that subcomponent's Factory into the map of injector factories under the
 * Setup2FACompleteFragment class key.
 */
package com.meltelin.android.login.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.login.view.Setup2FACompleteFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ProvidesSetup2FACompleteFragment.Setup2FACompleteFragmentSubcomponent.class)
public abstract class LoginModule_ProvidesSetup2FACompleteFragment {
    private LoginModule_ProvidesSetup2FACompleteFragment() {}

    @Binds
    @ClassKey(Setup2FACompleteFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(Setup2FACompleteFragmentSubcomponent.Factory builder);

    @PerFragment
    @Subcomponent
    public interface Setup2FACompleteFragmentSubcomponent extends AndroidInjector<Setup2FACompleteFragment> {

        /**
         * Through AndroidInjector.Factory, this interface inherits a create method that takes the
         * fragment and builds a subcomponent able to inject it.
         */
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<Setup2FACompleteFragment> {}
    }
}
