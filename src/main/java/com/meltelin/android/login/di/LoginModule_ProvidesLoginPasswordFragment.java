/*
 * Declares how LoginPasswordFragment is injected under dagger.android. A @PerFragment subcomponent
 * does the injection, and the @Binds method publishes its Factory in the class-keyed injector map
 * so the fragment can be resolved by its type.
 */
package com.meltelin.android.login.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.login.view.LoginPasswordFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ProvidesLoginPasswordFragment.LoginPasswordFragmentSubcomponent.class)
public abstract class LoginModule_ProvidesLoginPasswordFragment {
    private LoginModule_ProvidesLoginPasswordFragment() {}

    @Binds
    @ClassKey(LoginPasswordFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LoginPasswordFragmentSubcomponent.Factory builder);

    @PerFragment
    @Subcomponent
    public interface LoginPasswordFragmentSubcomponent extends AndroidInjector<LoginPasswordFragment> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<LoginPasswordFragment> {}
    }
}
