/*
 * Registers a per-fragment subcomponent for Verify2FASmsFragment and places its factory in a map
 * keyed by that fragment class, so an AndroidInjector lookup by the class finds the factory that
 * builds the subcomponent and injects the fragment.
 */
package com.meltelin.android.login.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.login.view.Verify2FASmsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = {LoginModule_ProvidesVerify2FASmsFragment.Verify2FASmsFragmentSubcomponent.class})
public abstract class LoginModule_ProvidesVerify2FASmsFragment {
    // The private constructor blocks outside instantiation; the module's only binding is abstract,
    // so no instance is needed.
    private LoginModule_ProvidesVerify2FASmsFragment() {
    }

    @PerFragment
    @Subcomponent
    public interface Verify2FASmsFragmentSubcomponent extends AndroidInjector<Verify2FASmsFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<Verify2FASmsFragment> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(Verify2FASmsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(Verify2FASmsFragmentSubcomponent.Factory factory);
}
