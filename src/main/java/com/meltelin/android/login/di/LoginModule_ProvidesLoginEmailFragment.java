/*
 * Connects LoginEmailFragment to dagger.android injection. The nested subcomponent extends
 * AndroidInjector for that fragment, and its Factory is bound into the map of injector factories
 * under the LoginEmailFragment class key.
 */
package com.meltelin.android.login.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.login.view.LoginEmailFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ProvidesLoginEmailFragment.LoginEmailFragmentSubcomponent.class)
public abstract class LoginModule_ProvidesLoginEmailFragment {
    private LoginModule_ProvidesLoginEmailFragment() {}

    @Binds
    @ClassKey(LoginEmailFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LoginEmailFragmentSubcomponent.Factory builder);

    @PerFragment
    @Subcomponent
    public interface LoginEmailFragmentSubcomponent extends AndroidInjector<LoginEmailFragment> {

        /**
         * create receives the fragment instance and returns a subcomponent bound to it, so every
         * injection starts a new subcomponent.
         */
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<LoginEmailFragment> {}
    }
}
