/*
 * Supplies the injector for LoginTwoFactorFragment to dagger.android. The @Binds method puts the
 * nested subcomponent's Factory into the map of injector factories, keyed by the fragment class,
 * and each created subcomponent injects one fragment.
 */
package com.meltelin.android.login.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.login.view.LoginTwoFactorFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ProvidesLoginTwoFactorFragment.LoginTwoFactorFragmentSubcomponent.class)
public abstract class LoginModule_ProvidesLoginTwoFactorFragment {
    /**
     * Keeps the abstract module from being instantiated. It declares bindings only.
     */
    private LoginModule_ProvidesLoginTwoFactorFragment() {}

    @Binds
    @ClassKey(LoginTwoFactorFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LoginTwoFactorFragmentSubcomponent.Factory builder);

    @PerFragment
    @Subcomponent
    public interface LoginTwoFactorFragmentSubcomponent extends AndroidInjector<LoginTwoFactorFragment> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<LoginTwoFactorFragment> {}
    }
}
