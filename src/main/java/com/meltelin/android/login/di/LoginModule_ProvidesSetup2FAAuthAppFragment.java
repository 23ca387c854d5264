/*
 * Adds Setup2FAAuthAppFragment to the dagger.android injector map. The fragment's class is the
 * key, and the value is the Factory of a @PerFragment subcomponent that extends AndroidInjector
 * for that fragment and performs its injection.
 */
package com.meltelin.android.login.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.login.view.Setup2FAAuthAppFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ProvidesSetup2FAAuthAppFragment.Setup2FAAuthAppFragmentSubcomponent.class)
public abstract class LoginModule_ProvidesSetup2FAAuthAppFragment {
    private LoginModule_ProvidesSetup2FAAuthAppFragment() {}

    /**
     * Renaming or moving the fragment class changes the key, and this binding must follow, or the
     * lookup finds no factory.
     */
    @Binds
    @ClassKey(Setup2FAAuthAppFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(Setup2FAAuthAppFragmentSubcomponent.Factory builder);

    @PerFragment
    @Subcomponent
    public interface Setup2FAAuthAppFragmentSubcomponent extends AndroidInjector<Setup2FAAuthAppFragment> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<Setup2FAAuthAppFragment> {}
    }
}
