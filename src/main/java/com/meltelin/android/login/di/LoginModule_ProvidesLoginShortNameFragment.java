/*
 * Registers LoginShortNameFragment with dagger.android. Its dedicated subcomponent, scoped
 * @PerFragment, is reached through the injector-factory map, which the @Binds method fills under
 * the key LoginShortNameFragment.
 */
package com.meltelin.android.login.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.login.view.LoginShortNameFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ProvidesLoginShortNameFragment.LoginShortNameFragmentSubcomponent.class)
public abstract class LoginModule_ProvidesLoginShortNameFragment {
    private LoginModule_ProvidesLoginShortNameFragment() {}

    @Binds
    @ClassKey(LoginShortNameFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LoginShortNameFragmentSubcomponent.Factory builder);

    @PerFragment
    @Subcomponent
    public interface LoginShortNameFragmentSubcomponent extends AndroidInjector<LoginShortNameFragment> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<LoginShortNameFragment> {}
    }
}
