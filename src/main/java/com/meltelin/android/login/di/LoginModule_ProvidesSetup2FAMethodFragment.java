/*
 * Registers the injector for Setup2FAMethodFragment. A nested subcomponent scoped @PerFragment
 * injects the fragment, and the @Binds method adds its Factory to the dagger.android map keyed by
 * the fragment class.
 */
package com.meltelin.android.login.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.login.view.Setup2FAMethodFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ProvidesSetup2FAMethodFragment.Setup2FAMethodFragmentSubcomponent.class)
public abstract class LoginModule_ProvidesSetup2FAMethodFragment {
    private LoginModule_ProvidesSetup2FAMethodFragment() {}

    /**
     * The parameter type determines which Factory is bound. Here it must be this module's own
     * subcomponent Factory.
     */
    @Binds
    @ClassKey(Setup2FAMethodFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(Setup2FAMethodFragmentSubcomponent.Factory builder);

    @PerFragment
    @Subcomponent
    public interface Setup2FAMethodFragmentSubcomponent extends AndroidInjector<Setup2FAMethodFragment> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<Setup2FAMethodFragment> {}
    }
}
