/*
 * Connects Setup2FASmsFragment to dagger.android. The nested subcomponent injects that fragment,
 * and the @Binds method places its Factory in the class-keyed map of injector factories.
 */
package com.meltelin.android.login.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.login.view.Setup2FASmsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ProvidesSetup2FASmsFragment.Setup2FASmsFragmentSubcomponent.class)
public abstract class LoginModule_ProvidesSetup2FASmsFragment {
    private LoginModule_ProvidesSetup2FASmsFragment() {}

    @Binds
    @ClassKey(Setup2FASmsFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(Setup2FASmsFragmentSubcomponent.Factory builder);

    @PerFragment
    @Subcomponent
    public interface Setup2FASmsFragmentSubcomponent extends AndroidInjector<Setup2FASmsFragment> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<Setup2FASmsFragment> {}
    }
}
